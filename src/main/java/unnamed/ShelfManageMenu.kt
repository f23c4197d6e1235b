/*
 * Builds the entries of a shelf management dialog from four visibility flags and a build setting.
 * Each entry pairs a ShelfManageAction with a label read from string resources at construction
 * time. The move-to-cloud entry is built unconditionally, and each other entry passes through
 * ifTrue with its own flag. events is an ObservableValue of ShelfManageAction, and
 * collectionAdapter is held for the collection list.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter

class ShelfManageMenu(
    showMoveToCollection: Boolean,
    showCopyToCollection: Boolean,
    showRemoveFromThis: Boolean,
    showRemoveFromAll: Boolean,
    val collectionAdapter: BindableRecyclerViewAdapter
) {

    val events = ObservableValue<ShelfManageAction>()

    val moveToCloudItem = ShelfManageMenuItem(
        ShelfManageAction.MoveToCloud,
        UIUtils.getString(R.string.myshelf_manage_dialog_item_move_to_cloud)
    )
    /**
     * Both collection entries pass isLastItem as true, which no other entry does.
     */
    val moveToCollectionItem = showMoveToCollection.ifTrue(
        ShelfManageMenuItem(
            ShelfManageAction.MoveToCollection(),
            UIUtils.getString(R.string.myshelf_manage_dialog_item_move_to_collection),
            isLastItem = true
        )
    )

    val copyToCollectionItem = showCopyToCollection.ifTrue(
        ShelfManageMenuItem(
            ShelfManageAction.CopyToCollection(),
            UIUtils.getString(R.string.myshelf_manage_dialog_item_copy_to_collection),
            isLastItem = true
        )
    )

    val removeFromThisItem = showRemoveFromThis.ifTrue(
        ShelfManageMenuItem(
            ShelfManageAction.RemoveFromThisCollection,
            UIUtils.getString(R.string.myshelf_manage_dialog_item_remove_from_this_collection)
        )
    )
    val removeFromAllItem = showRemoveFromAll.ifTrue(
        ShelfManageMenuItem(
            ShelfManageAction.RemoveFromAllCollection,
            UIUtils.getString(R.string.myshelf_manage_dialog_item_remove_from_all_collection)
        )
    )

    /**
     * The file delete entry depends on the build flag being false, not on a constructor argument.
     */
    val deleteFileItem = (!BuildConfig.HIDE_FILE_DELETE).ifTrue(
        ShelfManageMenuItem(ShelfManageAction.DeleteFile, UIUtils.getString(R.string.dialog_book_action_delete_file))
    )
}
