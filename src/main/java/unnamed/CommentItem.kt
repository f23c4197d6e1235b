package unnamed

import android.text.Html
import android.text.Spanned
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.comment.model.CommentsData
import com.belroto.meb.dataaccess.webservice.comment.model.PickedCommentData

/** A comment of a book's list, with the role of its writer and the titles of the actions on it. */
class CommentItem @JvmOverloads constructor(
    val data: CommentsData, val role: CommentRole, val menus: List<MenuItem>, private val layoutId: Int = R.layout.recyclerview_item_comment
) : BaseObservable(), IBaseAdapterItemWithDiffCallback {
    /**
     * Built once from the message when the item is made, with HTML markup read into styled text
     * and a null message shown as empty; later changes to data do not reach it.
     */
    @JvmField
    val commentText = ObservableField<Spanned>(Html.fromHtml(data.comment_message.orEmpty()))
    /**
     * Starts from the server's flag. Setting it tells bound views to refresh, which voteCount and
     * myVote below do not.
     */
    var isSpoil: Boolean = data.is_spoil
        set(value) { field = value; notifyPropertyChanged(42) }
    /**
     * Copies taken at construction that can be changed here without touching data or notifying
     * views.
     */
    var voteCount: Int = data.vote_count
    var myVote: Int = data.my_vote

    /**
     * Null fields of data come out as "", never null.
     */
    fun getComment(): String = data.comment_message.orEmpty()
    fun getUserName(): String = data.display_name.orEmpty()
    fun getDateText(): String = data.create_date.orEmpty()

    override fun getLayoutId() = layoutId
    /**
     * Two items are the same comment when their comment_key matches, whatever else differs.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is CommentItem && item.data.comment_key == data.comment_key
    /**
     * Contents match only for the very same instance, so a new item built for the same comment is
     * always redrawn.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item === this
}

/**
 * Both names are the same class; a change to CommentItem changes them too.
 */
typealias Comment = CommentItem
typealias BookCommentItem = CommentItem

/**
 * Each role's number is in value, not in its position, so reordering the entries keeps the
 * numbers.
 */
enum class CommentRole(@JvmField val value: Int) { SYSTEM_MESSAGE(0), OFFICER(1), OWNER(2), PUBLISHER(3), DEFAULT(4), REVIEW(5) }

/**
 * value is the lowercase text form of the order, "asc" or "desc".
 */
enum class CommentSortOrder(@JvmField val value: String) { ASCENDING("asc"), DESCENDING("desc") }

open class MenuItem(val title: String, val action: Any?)

interface CommentListCallback : OnFailureCallback {
    fun onCommentsLoaded(comments: List<CommentItem>, totalCount: Int, totalPage: Int)
}

interface CommentActionCallback : OnFailureCallback {
    fun onCommentSaved(commentKey: String, order: Int, rating: Int, text: String, isRatingOnly: Boolean)
}

interface PickedCommentCallback : OnFailureCallback {
    fun onPickedCommentsLoaded(comments: List<PickedComment>, totalPage: Int)
}

/** A featured comment with the book it is about. */
class PickedComment(
    val id: String, val bookId: Int, val title: String?, val text: String?, val userName: String?,
    val date: String?, val score: Double?, val likeCount: Int?, val imageUrl: String?
)

/** A picked comment as its row and its popup show it: the book's name as the place, the stars as text. */
data class RatingItemViewModel(
    val commentId: String = "",
    val bookId: String? = null,
    val placeName: String? = null,
    val comment: String? = null,
    val rating: String? = null,
    val imageUrl: String? = null,
    val userName: String? = null,
    val isInDialog: Boolean = false
) : IBaseAdapterItemWithDiffCallback {
    /**
     * Every picked comment uses this one layout, in a row and in the popup alike.
     */
    override fun getLayoutId() = R.layout.recycler_item_see_all_picked_comment

    /**
     * The same comment when commentId matches.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is RatingItemViewModel && item.commentId == commentId

    /**
     * Data-class equality over all eight fields, so a change to any of them, isInDialog included,
     * redraws the row.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item == this
}

object PickedCommentMapper {
    @JvmStatic
    fun toPickedComment(data: PickedCommentData) = PickedComment(
        data.comment_key, data.book_id, data.book_name, data.comment_message, data.display_name,
        data.create_date, data.rating.toDouble(), data.vote_count, data.book_thumbnail_path
    )

    /**
     * The title goes in only when showBook is set. The score is cut to a whole number, so 4.7
     * gives "4/5" and no score gives "0/5".
     */
    fun toItemViewModel(comment: PickedComment, showBook: Boolean) = RatingItemViewModel(
        comment.id, comment.bookId.toString(), comment.title.takeIf { showBook }, comment.text,
        "${comment.score?.toInt() ?: 0}/5", comment.imageUrl, comment.userName
    )
}

/** The signed-in user as the comment service names them: the session's token is the user key. */
class AppUser(private val holder: SessionHolder) {
    /**
     * Null while no session is held.
     */
    fun getUserKey(): String? = holder.token

    /**
     * The picture path is the user id followed by ".png".
     */
    fun getProfileUrl(userId: String): String = "https://www.ebookshop.example/profile/$userId.png"

    /**
     * A new Account is made on each call from the holder's current user.
     */
    fun getAccount() = Account(holder.getUser())

    class Account(private val user: User?) {
        // Null while no user is signed in; the same holds for getOwnerId.
        fun getUserId(): String? = user?.userId

        /** The number in the user id ("mebuser-3" is 3), as comments name their writers. */
        fun getOwnerId(): String? = user?.userId?.filter { it.isDigit() }
    }
}

object DateFormatter {
    /**
     * Read through the app's context, so it works without an activity.
     */
    @JvmStatic
    fun getArray(resId: Int): Array<String> = AppHelper.getContext().resources.getStringArray(resId)

    /** A server date ("yyyy-MM-dd HH:mm:ss", or its date part) in [pattern]; text that is no such date stays as it is. */
    fun format(date: String, pattern: String): String = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd").firstNotNullOfOrNull {
        // The full pattern is tried first, because the date-only pattern also reads the start of a
        // date-time and would drop its time.
        runCatching { java.text.SimpleDateFormat(it, java.util.Locale.US).parse(date) }.getOrNull()
    }?.let { java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(it) } ?: date

    /** A date as the dialogs show it, e.g. 2026-01-10 09:00; none gives "". */
    @JvmStatic
    fun format(date: java.util.Date?): String = date?.let { java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(it) }.orEmpty()
}
