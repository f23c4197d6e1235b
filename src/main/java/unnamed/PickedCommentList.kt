package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

/** The page of a paged list to ask for next, and whether a request is out. */
class PagingLoader {
    /**
     * Pages count from 1 here, and reset returns to page 1.
     */
    var page = 1
    var isLoading = false

    fun reset() {
        page = 1
        isLoading = false
    }
}

/**
 * The picked comments: the store's row of them, and the page of all of them, whose rows are the
 * items so far, then a retry row or, while more pages exist and [addLoadingItem], a loading row.
 */
class PaginatedBookListViewModel(private val addLoadingItem: Boolean = false) : BookListViewModel(CacheType.Review) {
    private val pageItems = mutableListOf<IBaseAdapterItemWithDiffCallback>()
    private var hasMore = false
    private val loadingItem = BaseLoadingAdapterItem()
    val tapToRetryItem = TapToRetryViewModel()
    private val retryRow = PickedCommentTapToRetryItem(false)

    /**
     * Rows go base items, then page items, then at most one trailing row. The retry row wins over
     * the loading row.
     */
    override fun getItemList(): List<IBaseAdapterItemWithDiffCallback> = super.getItemList() + pageItems + when {
        tapToRetryItem.isShowing.get() -> listOf(retryRow)
        hasMore && addLoadingItem -> listOf(loadingItem)
        else -> emptyList()
    }

    fun appendItems(newItems: List<IBaseAdapterItemWithDiffCallback>, hasMore: Boolean) {
        pageItems.addAll(newItems)
        this.hasMore = hasMore
        // Items arriving hide the retry row.
        tapToRetryItem.isShowing.set(false)
    }

    /** The page shows its retry row; the store's row ends in a retry cell. */
    override fun showRetry() {
        // Only the paged list has its own retry row; the store's row leaves retry to the base
        // class.
        if (addLoadingItem) tapToRetryItem.isShowing.set(true) else super.showRetry()
    }

    override fun clearItems() {
        super.clearItems()
        pageItems.clear()
        // With hasMore false, no loading row shows until the next append reports more.
        hasMore = false
        tapToRetryItem.isShowing.set(false)
    }

    fun resetComments() = clearItems()

    fun refresh() = clearItems()

    /**
     * endReach goes to updateItem as given.
     */
    fun addComments(comments: List<PickedCommentState>, endReach: Boolean) = updateItem(comments, endReach)
}

interface PickedCommentView {
    fun updateItems(item: List<IBaseAdapterItemWithDiffCallback>)
    fun hideLoading()
    fun showError()
    fun onRetry()
    fun showPickedCommentDialog(item: RatingItemViewModel)
    fun openBookDetail(data: BookDetailFragmentData)
    fun dismissDialog()
}

/** What a comment row or picked-comment popup calls: a tap on the item, and the popup's close. */
interface CommentPresenter {
    fun onItemClick(itemModel: RatingItemViewModel) {}

    fun onClickCloseButton() {}
}

/** A centred dialog with a close icon in its corner, the way picked comments pop up. */
class PopupDialog : BindingDialog() {
    val isCloseButtonVisible = ObservableBoolean(false)
    val title = ObservableField<String>()
    var closeListener: View.OnClickListener? = null

    /**
     * Closing only dismisses the dialog.
     */
    fun onCloseClicked(view: View?) = dismiss()

    class Builder : BindingDialog.Builder() {
        override fun setDefaults(): BindingDialog.Builder = setNoTitle()

        // configure applies this builder's settings to the new dialog.
        override fun build(): PopupDialog = configure(PopupDialog())
    }
}
