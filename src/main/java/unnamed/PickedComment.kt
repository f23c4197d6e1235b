package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.StoreWebService
import com.belroto.meb.dataaccess.webservice.store.StoreWebService.Companion.typeOf
import com.google.gson.annotations.SerializedName

/** A comment the editors picked: its text and rating, its writer and the book it is on. */
class PickedComment(
    @SerializedName("comment_id") val id: Int = 0,
    @SerializedName("book_id") val bookId: Int = 0,
    @SerializedName("book_name") val bookName: String? = null,
    @SerializedName("user_name") val userName: String? = null,
    val title: String? = null,
    val text: String? = null,
    val rating: Float = 0f
)

/** A picked comment's cell in the store's picked-comments row. */
class PickedCommentViewModel(val comment: PickedComment) : StoreItem(R.layout.picked_comment) {
    val bookId: Int? get() = comment.bookId.takeIf { it > 0 }
}

typealias PickedCommentState = PickedCommentViewModel

fun PickedComment.toPickedCommentViewModel() = PickedCommentViewModel(this)

/** Where the picked comments' paging stands: the last page asked for, and whether one is coming. */
class PickedCommentPageState {
    var page = 0
    var isLoading = false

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

/** The picked comments on the server (API "Comment"), 30 to a page. */
object CommentApi : StoreWebService("Comment") {
    private const val PAGE_SIZE = 30

    private class Page(@SerializedName("comment_list") val commentList: List<PickedComment>?, val count: Int?)

    fun getPickedComments(searchField: String, page: Int, listener: PickedCommentListener) =
        call<Page>("userSearchPickedComment", StoreListRequest(value = searchField, page_no = page, result_per_page = PAGE_SIZE),
            typeOf<Page>(), { data ->
                val comments = data.commentList.orEmpty()
                if (comments.isEmpty()) listener.onFailure(-1, "picked comment not found", null)
                else listener.onSuccess(comments, ((data.count ?: 0) + PAGE_SIZE - 1) / PAGE_SIZE)
            }, listener::onFailure)
}
