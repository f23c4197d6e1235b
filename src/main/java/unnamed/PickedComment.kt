package unnamed

import com.belroto.meb.R

/** A picked comment's cell in the store's picked-comments row. */
class PickedCommentViewModel(val comment: PickedComment) : StoreItem(R.layout.picked_comment) {
    /**
     * A book id of 0 or below means the comment names no book, so this gives null.
     */
    val bookId: Int? get() = comment.bookId.takeIf { it > 0 }
}

typealias PickedCommentState = PickedCommentViewModel

fun PickedComment.toPickedCommentViewModel() = PickedCommentViewModel(this)

/** Where the picked comments' paging stands: the last page asked for, and whether one is coming. */
class PickedCommentPageState {
    var page = 0
    var isLoading = false

    // Increments first, so after reset the first call asks for page 1.
    fun nextPage(): Int = ++page

    fun reset() {
        page = 0
        isLoading = false
    }
}

interface PickedCommentListener {
    fun onSuccess(commentList: List<PickedComment>, totalPage: Int)
    fun onFailure(statusCode: Int, failureDescription: String, e: Throwable?)
}

/** The picked comments on the server, 30 to a page, as [CommentRepository] reads them. */
object CommentApi {
    /**
     * The repository's callback results reach the listener unchanged, failures included.
     */
    fun getPickedComments(searchField: String, page: Int, listener: PickedCommentListener) =
        CommentRepository.searchPickedComments(searchField, page, object : PickedCommentCallback {
            override fun onPickedCommentsLoaded(comments: List<PickedComment>, totalPage: Int) = listener.onSuccess(comments, totalPage)
            override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = listener.onFailure(errorCode, description, throwable)
        })
}
