/*
 * Holds the result types and data calls behind the book detail page's sample button and comment
 * section. GetSampleBook.execute reports a sample request as a sequence of Event objects through
 * one callback. CommentsUseCase and PickedCommentService turn callback-based CommentRepository
 * calls into suspend functions that resume once, with data or with null or an error text on
 * failure. CommentSpoilDataSource is state that CommentsUseCase consults, so comments the user has
 * already revealed come back without their spoiler flag.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** What adding a book to the shelf came to, where it did not simply add it. */
sealed class AddBookResult {
    object LoginRequired : AddBookResult()
    object Cancelled : AddBookResult()
    class Message(val message: String) : AddBookResult()
}

/** Why a sample could not be added. */
sealed class SampleError {
    sealed class Server : SampleError() {
        object InvalidData : Server()
        object InvalidUser : Server()
        object NoSample : Server()
        object AppUpdateRequired : Server()
        object Other : Server()
    }
    object Connection : SampleError()
    object AdultOnly : SampleError()
    object UpdateRequired : SampleError()
    class Dialog(val title: String, val message: String) : SampleError()
}

class AddSampleRequest(val token: String?, val book_id: Int) : com.belroto.meb.asynctask.webservice.BaseRequest()

class AddSampleData(val already_added: Boolean)

/**
 * Adds a book's free sample to the user's shelf on the server (Books.userAddSampleToShelf), telling
 * each step as an event on the main thread.
 */
class GetSampleBook {
    sealed class Event {
        object Requested : Event()
        sealed class Loading : Event() {
            object Started : Loading()
            object Finished : Loading()
        }
        sealed class Done : Event() {
            class Failed(val error: SampleError) : Done()
            sealed class Response : Done() {
                object Success : Response()
                sealed class AddToShelf : Response() {
                    class Result(val result: AddBookResult) : AddToShelf()
                    object Added : AddToShelf()
                    object AlreadyAdded : AddToShelf()
                }
            }
        }
    }

    /**
     * The order is always Requested first, then either a LoginRequired result and nothing more, or
     * Loading.Started and, after the call, Loading.Finished followed by exactly one Done event.
     * The events before launch are sent on the caller's thread.
     */
    fun execute(book: BookDetail, onEvent: (Event) -> Unit) {
        onEvent(Event.Requested)
        if (!Session.isLoggedIn()) {
            onEvent(Event.Done.Response.AddToShelf.Result(AddBookResult.LoginRequired))
            return
        }
        onEvent(Event.Loading.Started)
        UiScope.launch {
            val answer = callApi<AddSampleData>("Books", "userAddSampleToShelf", AddSampleRequest(sessionToken(), book.bookId),
                object : ResponseTypeToken<ResponseBody<AddSampleData>>() {}.type)
            onEvent(Event.Loading.Finished)
            onEvent(when {
                answer == null -> Event.Done.Failed(SampleError.Connection)
                // Server error codes map 1 to InvalidUser, 2 to InvalidData and 4 to NoSample; any
                // other code, 3 included, gives Other. AppUpdateRequired, AdultOnly,
                // UpdateRequired and Dialog are never produced here.
                !answer.status.success -> Event.Done.Failed(when (answer.status.errorCode) {
                    1 -> SampleError.Server.InvalidUser
                    2 -> SampleError.Server.InvalidData
                    4 -> SampleError.Server.NoSample
                    else -> SampleError.Server.Other
                })
                // A missing data object counts as a new addition, not as already added.
                answer.data?.already_added == true -> Event.Done.Response.AddToShelf.AlreadyAdded
                else -> Event.Done.Response.AddToShelf.Added
            })
        }
    }
}

/** The spoiler switches the user turned on the page, by comment. */
class CommentSpoilDataSource {
    private val shown = HashSet<String>()

    fun isShown(commentKey: String) = commentKey in shown

    /**
     * Adding or removing the same key again changes nothing, so repeated calls with the same value
     * are harmless.
     */
    fun setShown(commentKey: String, isShown: Boolean) {
        if (isShown) shown.add(commentKey) else shown.remove(commentKey)
    }
}

/** The row where the user writes a comment on the book. */
class CommentBoxItem : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.bookdetail_add_comment_item
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is CommentBoxItem
    /**
     * Matches any other comment box and always has equal contents, so the diff keeps a single box
     * and never rebinds it.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = true
}

/** A book's comments, a page at a time, newest first; the comment box above them comes with the detail (BookDetailViewModel.setBookDetail). */
class CommentsUseCase(private val bookId: Int, private val spoilDataSource: CommentSpoilDataSource) {
    /**
     * The repository must call exactly one of the two callbacks, once; a second resume would throw
     * IllegalStateException. Only the requested page comes back, up to PAGE_SIZE comments newest
     * first, and the totals are not used.
     */
    suspend fun load(page: Int): List<IBaseAdapterItemWithDiffCallback>? = suspendCoroutine { c ->
        CommentRepository.getComments(bookId, PAGE_SIZE, page, CommentSortOrder.DESCENDING, object : CommentListCallback {
            override fun onCommentsLoaded(comments: List<CommentItem>, totalCount: Int, totalPage: Int) {
                // A comment keeps its spoiler flag only when the server marked it and the user has
                // not revealed it: isSpoil true with its key in the data source becomes false.
                comments.forEach { it.isSpoil = it.isSpoil && !spoilDataSource.isShown(it.data.comment_key) }
                c.resume(comments)
            }

            // Failure resumes with null, which callers can tell apart from an empty page.
            override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = c.resume(null)
        })
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}

/** The book's picked comment under its comment box. */
data class PickedCommentItem(val comment: RatingItemViewModel, val isPicker: Boolean = true, val showTitle: Boolean = false) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.bookdetail_picked_comment_item
    /**
     * Rows match by comment id; contents compare by the data class equality over comment, isPicker
     * and showTitle.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is PickedCommentItem && item.comment.commentId == comment.commentId
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item == this
}

class PickedCommentResponse(val comment: PickedComment?, val error: String?)

/**
 * Null when the response carries no comment, so a failed fetch yields no row.
 */
fun PickedCommentResponse.toPickedCommentItem() = comment?.let { PickedCommentItem(PickedCommentMapper.toItemViewModel(it, false)) }

class PickedCommentService {
    suspend fun getPickedComment(bookId: Int): PickedCommentResponse = suspendCoroutine { c ->
        CommentRepository.getPickedComment(bookId, object : IGenericCallback<PickedComment> {
            override fun onSuccess(response: PickedComment) = c.resume(PickedCommentResponse(response, null))
            // Failure keeps the server's description as the error, with a null comment.
            override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = c.resume(PickedCommentResponse(null, description))
        })
    }
}
