/*
 * Handles comments on the book detail page: showing or hiding a spoiler's text, writing a new
 * comment with a rating, and the actions in a comment's menu. Server work goes through
 * CommentRepository. After a save, SaveCallback passes the key on, and reloadComment looks for
 * that comment in a fresh first page of the book's comments. A found comment reaches the list
 * through the onSaved lambda. Failed saves, votes and hides show their description through
 * IBookDetailView.showMessage, while a failed reload is dropped silently. The spoiler choice is
 * stored in CommentSpoilDataSource by comment key and mirrored on the item's isSpoil.
 */
package com.belroto.meb.store.bookdetail

import android.view.View
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.comment.model.UserVoteCommentData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BookCommentItem
import unnamed.CommentActionCallback
import unnamed.CommentItem
import unnamed.CommentRepository
import unnamed.CommentSortOrder
import unnamed.CommentListCallback
import unnamed.CommentSpoilDataSource
import unnamed.DialogViewModel
import unnamed.LoadState
import unnamed.ReplyTarget
import unnamed.UIUtils

/** The spoiler switch of a comment's header. */
interface CommentHeaderPresenter {
    fun onClickToggleSpoil(comment: CommentItem)
}

/** The comment box: writing the user's comment on the book. */
interface CommentBoxPresenter {
    fun onClickWriteComment()
}

/** A comment's row: its actions menu, and the actions themselves. */
interface CommentPresenter {
    fun onClickCommentMenu(view: View, comment: CommentItem)
    /**
     * index is a position in comment.menus, the same list that onClickCommentMenu passes to
     * showCommentActions.
     */
    fun onClickCommentAction(comment: CommentItem, index: Int)
}

/** Shows or hides a spoiler comment's text, remembering the choice for the page. */
class CommentHeaderPresenterImpl(private val spoilDataSource: CommentSpoilDataSource, private val onChanged: () -> Unit) : CommentHeaderPresenter {
    /**
     * The "shown" flag saved for the key is the isSpoil value from before the flip. A hidden
     * spoiler (isSpoil true) is stored as shown, and its item then becomes isSpoil false.
     */
    override fun onClickToggleSpoil(comment: CommentItem) {
        spoilDataSource.setShown(comment.data.comment_key, comment.isSpoil)
        comment.isSpoil = !comment.isSpoil
        // The item is changed in place, so onChanged only needs to tell the list to redraw.
        onChanged()
    }
}

/** Reloads the written comment from the server and hands it to the list. */
internal fun reloadComment(bookId: Int, commentKey: String, onLoaded: (BookCommentItem) -> Unit) =
    CommentRepository.getComments(bookId, 100, 1, CommentSortOrder.DESCENDING, object : CommentListCallback {
        // Only the first 100 comments, newest first, are searched. A comment outside that page, or
        // an empty result, means onLoaded is never called.
        override fun onCommentsLoaded(comments: List<CommentItem>, totalCount: Int, totalPage: Int) {
            comments.firstOrNull { it.data.comment_key == commentKey }?.let(onLoaded)
        }

        // A failed reload is ignored: the save itself succeeded, and the list keeps its old items.
        override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = Unit
    })

/** Reports a save's failure on the view. */
internal class SaveCallback(private val view: IBookDetailView, private val onSaved: (String) -> Unit) : CommentActionCallback {
    // On success only the comment key reaches onSaved; the order, rating, text and rating-only
    // flag are dropped.
    override fun onCommentSaved(commentKey: String, order: Int, rating: Int, text: String, isRatingOnly: Boolean) = onSaved(commentKey)
    override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = view.showMessage(description)
}

/** Writes the user's comment and rating on the book (Comment.userAddComment); it then shows first. */
class CommentBoxPresenterImpl(
    private val view: IBookDetailView,
    private val onSaved: (BookCommentItem) -> Unit,
    private val comments: () -> List<IBaseAdapterItemWithDiffCallback>,
    private val bookId: () -> Int = { 0 }
) : CommentBoxPresenter {
    // The dialog's result starts the save. The new comment's key, once the save returns, drives a
    // reload of that comment, and the reloaded item goes to onSaved.
    override fun onClickWriteComment() {
        view.showRateDialog(0, 5, DialogViewModel(UIUtils.getString(R.string.write_comment_text)) { text, rating ->
            val id = bookId()
            CommentRepository.addComment(id, 0, text, rating, SaveCallback(view) { key -> reloadComment(id, key, onSaved) })
        })
    }
}

/** A comment's actions: edit (own), reply, vote, hide and the spoiler mark, by the menu's titles. */
class CommentPresenterImpl(
    private val view: IBookDetailView,
    private val isSampleMode: Boolean,
    private val spoilDataSource: CommentSpoilDataSource,
    private val comments: () -> List<IBaseAdapterItemWithDiffCallback>,
    private val remove: (BookCommentItem) -> Unit,
    private val bookId: () -> Int,
    private val bookName: () -> String?,
    private val bookIdOfDetail: () -> Int?,
    private val publisherName: () -> String?,
    private val commentState: () -> LoadState,
    private val onSaved: (BookCommentItem) -> Unit = {}
) : CommentPresenter {
    // The anchor view places the menu, and the comment's own menus list decides which actions
    // appear.
    override fun onClickCommentMenu(view: View, comment: CommentItem) = this.view.showCommentActions(view, comment, comment.menus)

    override fun onClickCommentAction(comment: CommentItem, index: Int) {
        val key = comment.data.comment_key
        // The action is matched by the menu item's title against the localized action strings. An
        // index outside menus gives null, and a title matching none of the strings also does
        // nothing.
        when (comment.menus.getOrNull(index)?.title) {
            UIUtils.getString(R.string.comment_action_edit) ->
                view.showEditCommentDialog(comment, DialogViewModel(UIUtils.getString(R.string.comment_action_edit), comment.getComment(), comment.data.rating) { text, rating ->
                    CommentRepository.editComment(key, text, rating, SaveCallback(view) { reloadComment(bookId(), key, onSaved) })
                })
            // Success of the reply reloads the comment being replied to: the key from SaveCallback
            // is ignored and the parent's key is used. This is also the case for edit.
            UIUtils.getString(R.string.comment_action_reply) ->
                view.showReplyDialog(ReplyTarget(comment), DialogViewModel(UIUtils.getString(R.string.comment_action_reply), withRating = false) { text, _ ->
                    CommentRepository.addReplyComment(bookId(), key, text, SaveCallback(view) { reloadComment(bookId(), key, onSaved) })
                })
            // Each vote sends 1. The count shown afterwards is the server's vote_count, set on the
            // same item, which is then handed to onSaved.
            UIUtils.getString(R.string.comment_action_vote) ->
                CommentRepository.voteComment(key, 1, object : IGenericCallback<UserVoteCommentData> {
                    override fun onSuccess(response: UserVoteCommentData) {
                        comment.voteCount = response.vote_count
                        onSaved(comment)
                    }
                    override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = view.showMessage(description)
                })
            // Once the server hides the comment, the item is taken out of the list through remove.
            UIUtils.getString(R.string.comment_action_hide) ->
                CommentRepository.hideComment(key, object : IGenericCallback<Status> {
                    override fun onSuccess(response: Status) = remove(comment)
                    override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = view.showMessage(description)
                })
            // This branch only changes local state and makes no server call. As in
            // onClickToggleSpoil, the "shown" value saved is the opposite of the new isSpoil.
            UIUtils.getString(R.string.comment_action_spoiler) -> {
                comment.isSpoil = !comment.isSpoil
                spoilDataSource.setShown(key, !comment.isSpoil)
                onSaved(comment)
            }
        }
    }
}
