/*
 * Loads picked comments one page at a time for a PickedCommentView. fetchComments asks
 * CommentRepository for the loader's current page, maps each comment to a row, appends the rows to
 * itemList with a flag for whether more pages remain, and sends the whole list to the view. The
 * page only advances on success. The PagingLoader's isLoading flag allows one request at a time.
 * refresh resets the loader and empties the list before loading again. A tap opens the comment
 * dialog, and bindState opens the book's detail page and closes that dialog.
 */
package com.belroto.meb.store.cache

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.CommentRepository
import unnamed.PagingLoader
import unnamed.PaginatedBookListViewModel
import unnamed.PickedComment
import unnamed.PickedCommentMapper
import unnamed.PickedCommentCallback
import unnamed.PickedCommentView
import unnamed.RatingItemViewModel

class PickedCommentPresenter(
    val view: PickedCommentView
) : IPickedComentPresenter {
    /**
     * The loader is created on the first getLoader call.
     */
    private val loaderLazy: Lazy<PagingLoader> = lazy { PagingLoader() }
    /**
     * The fragment asks for more only when the list's last item is a BaseLoadingAdapterItem, so
     * this list must keep a trailing loading item while pages remain.
     */
    private val itemList = PaginatedBookListViewModel(addLoadingItem = true)
    private var isFromCache = false

    private fun getLoader(): PagingLoader {
        return loaderLazy.value
    }

    private fun fetchComments() {
        // A call made while a request is pending is dropped, not queued.
        if (getLoader().isLoading) {
            return
        }

        // The page is captured now so that both callbacks use the page this request asked for,
        // even if the loader changes.
        val requestingPage = getLoader().page
        var hasMore = false
        getLoader().isLoading = true
        CommentRepository.searchPickedComments("", requestingPage, object : PickedCommentCallback {
            override fun onPickedCommentsLoaded(commentList: List<PickedComment>, totalPages: Int) {
                // Example: requesting page 2 of 3 gives hasMore true; page 3 of 3 gives false.
                hasMore = requestingPage < totalPages
                val items: List<RatingItemViewModel> = commentList.map {
                    PickedCommentMapper.toItemViewModel(it, true)
                }
                itemList.appendItems(items, hasMore)
                view.updateItems(itemList.itemList)
                getLoader().page = requestingPage + 1
                getLoader().isLoading = false
                view.hideLoading()
            }

            override fun onFailure(status: Int, failureDescription: String, error: Throwable?) {
                // Only a failed first page replaces the list with a full-page retry. A later
                // failure keeps the loaded rows and adds a retry row.
                if (requestingPage == 1) {
                    view.showError()
                } else {
                    itemList.showRetry()
                    view.updateItems(itemList.itemList)
                }
                // The page stays where it was, so the next attempt requests the failed page again.
                getLoader().isLoading = false
            }
        })
    }

    override fun loadComments() {
        fetchComments()
    }

    override fun onItemClick(itemModel: RatingItemViewModel) {
        view.showPickedCommentDialog(itemModel)
    }
    override fun onClickCloseButton() {
        super.onClickCloseButton()
    }
    override fun onClickPickedCommentTapToRetry() {
        itemList.tapToRetryItem.isShowing.set(true)
        loadComments()
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        view.onRetry()
        loadComments()
    }

    override fun bindState(itemViewModel: RatingItemViewModel) {
        // With no bookId nothing is opened, but the dialog is still dismissed.
        itemViewModel.bookId?.toInt()?.let {bookId->
            view.openBookDetail(BookDetailFragmentData.fromBookId(bookId = bookId, isFromCache = isFromCache))
        }
        view.dismissDialog()
    }

    override fun refresh() {
        // The loader is reset and the list cleared before loading, so the new page starts an empty
        // list and is not blocked by the old state.
        getLoader().reset()
        itemList.clearItems()
        loadComments()
    }
}
