package unnamed

class CommentRatingInfo(
    val commentUser: CommentViewModel, val isPicked: Boolean, val commentId: String,
    val title: String?, val subtitle: String?, val date: String?, val rating: Double, val likeCount: Int
) {
    // For example, 4.5 with 12 ratings gives "4.50 (12 Rating)".
    val ratingText = CommonUtil.formatDecimal(rating, 2) + " (" + likeCount + " Rating)"
}

/** Who wrote a comment, as its popup names them. */
class CommentViewModel(val userName: String?, val imageUrl: String?)

object CommentUserMapper {
    fun map(comment: PickedComment) = CommentViewModel(comment.userName, comment.imageUrl)
}

/** A picked comment's popup: the book, the comment, its writer and rating; "go to book" runs [onGoToBook]. */
object PickedCommentDialogs {
    fun show(context: android.content.Context, inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, comment: PickedComment,
             isSelected: Boolean, onGoToBook: () -> Unit): android.app.AlertDialog {
        val info = comment.mapToPickedCommentDialogViewModel(isSelected)
        return android.app.AlertDialog.Builder(context).setTitle(info.title)
            .setMessage(listOfNotNull(info.subtitle, info.commentUser.userName, info.ratingText).joinToString("\n"))
            .setPositiveButton(com.belroto.meb.R.string.go_to_book_text) { _, _ -> onGoToBook() }
            .show()
    }
}
