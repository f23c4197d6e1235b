package com.belroto.meb.dialog.writecommentdialog

import androidx.fragment.app.FragmentManager
import unnamed.CommentActionCallback
import unnamed.CommentRepository
import unnamed.CommentRequest
import unnamed.DialogViewModel
import unnamed.WriteCommentDialogFragment
import unnamed.WriteCommentListener

/**
 * The review dialog the reader opens: the detail page's write dialog (a rating and a text) for a book,
 * whose text goes to the comment service as a new review; [WriteCommentListener] hears the outcome.
 */
class WriteCommentDialog {
    fun showDialog(fragmentManager: FragmentManager, bookId: Int, commentId: Int, request: CommentRequest, listener: WriteCommentListener) {
        val model = DialogViewModel(request.title.orEmpty()) { text, rating ->
            CommentRepository.addComment(bookId, 0, text, rating, object : CommentActionCallback {
                override fun onCommentSaved(commentKey: String, order: Int, rating: Int, text: String, isRatingOnly: Boolean) =
                    listener.onCommentSaved(text, commentId, order, "", true)

                override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = listener.onFailure(errorCode, description, throwable)
            })
        }
        WriteCommentDialogFragment().apply { this.model = model }.show(fragmentManager, "write_comment")
    }

    companion object {
        @JvmStatic
        fun newInstance() = WriteCommentDialog()
    }
}
