/*
 * Maps a picked comment to the dialog's rating info. A null text becomes an empty subtitle, and a
 * null score or like count becomes zero.
 */
package unnamed

fun PickedComment.mapToPickedCommentDialogViewModel(isSelected: Boolean) =
        CommentRatingInfo(
                commentUser = CommentUserMapper.map(this),
                isPicked = isSelected,
                commentId = id,
                title = title,
                subtitle = text ?: "",
                date = date,
                rating = score ?: 0.0,
                likeCount = likeCount ?: 0
        )
