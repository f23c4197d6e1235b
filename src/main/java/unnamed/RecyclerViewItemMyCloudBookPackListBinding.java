/*
 * Shows a My Cloud series or magazine as one row. A tap on the row opens the pack, and the restore
 * and delete buttons act on the whole pack; each goes through the presenter with the held item.
 * Setting the item invalidates the bindings, so executeBindings rewrites the title. The presenter
 * is only read at tap time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/recycler_view_item_my_cloud_book_pack_list: a series or magazine in My Cloud
 * (variable 57), opened by a tap, with its restore and delete buttons; taps go to My Cloud's
 * presenter (variable 30).
 */
public class RecyclerViewItemMyCloudBookPackListBinding extends ViewDataBinding {
    /**
     * Uses the same three view ids as the single-book row's map; here slot 1 is the pack title.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView packTitle;
    public final Button restoreButton;
    public final Button deleteButton;
    private MyCloudPackItem mItem;
    private MyCloudPresenterContract mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cloudBookTitle, 1);
        sViewsWithIds.put(R.id.cloudRestoreButton, 2);
        sViewsWithIds.put(R.id.cloudDeleteButton, 3);
    }

    public RecyclerViewItemMyCloudBookPackListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public RecyclerViewItemMyCloudBookPackListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.packTitle = (TextView) bindings[1];
        this.restoreButton = (Button) bindings[2];
        this.deleteButton = (Button) bindings[3];
        setRootTag(root);
        // The root view is the tap target that opens the pack.
        root.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickPackItem(mItem);
        });
        restoreButton.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickRestorePack(mItem);
        });
        deleteButton.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickDeletePack(mItem);
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (MyCloudPackItem) variable;
            invalidateAll();
        } else if (variableId == 30) {
            mPresenter = (MyCloudPresenterContract) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // With no item, the title stays as it was.
        if (mItem == null) return;
        // Fills my_cloud_pack_title with the pack's title and its book count; a pack of 3 books
        // passes its title and 3.
        packTitle.setText(getRoot().getResources().getString(R.string.my_cloud_pack_title, mItem.getTitle(), mItem.getBooks().size()));
    }
}
