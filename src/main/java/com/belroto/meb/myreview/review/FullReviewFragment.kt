/*
 * Shows one book comment followed by all its replies, using a FullReviewInitialData read from the
 * arguments. onCreateView hands the page model to the binding, then load fetches the book's
 * comments, picks the one whose order matches, and fetches that comment's replies by its key. The
 * list is the comment, then each reply wrapped as a CommentItem, then a notice row when comments
 * are restricted. A failed call at either step, or a missing comment, clears loading and marks the
 * page empty.
 */
package com.belroto.meb.myreview.review

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.dataaccess.webservice.comment.model.CommentsData
import com.belroto.meb.dataaccess.webservice.comment.model.GetReplyCommentsData
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import kotlinx.parcelize.Parcelize
import unnamed.BindingInflater
import unnamed.CommentItem
import unnamed.CommentListCallback
import unnamed.CommentRepository
import unnamed.CommentRole
import unnamed.CommentSortOrder
import unnamed.FragmentRecyclerViewBinding
import unnamed.NotAllowCommentItem

/** The comment a reply's push is about: its book, the comment's order and the reply's. */
@Parcelize
data class FullReviewInitialData(val bookId: Int, val bookName: String, val commentOrder: Int, val replyCommentOrder: Int) : Parcelable

/** A book's comment with all its replies (meb:full_review). */
class FullReviewFragment : Fragment() {
    private val adapter = BindableRecyclerViewAdapter()
    private val page = BaseRecyclerViewFragmentViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_recycler_view, container, false) as FragmentRecyclerViewBinding
        binding.setVariable(57, page)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Without data in the arguments nothing is requested, so the list stays empty and the
        // loading flag is never set.
        val data = arguments?.getParcelable<FullReviewInitialData>(KEY_DATA)
        if (data != null) {
            activity?.title = data.bookName
            page.isLoading().set(true)
            load(data)
        }
        return binding.root
    }

    /**
     * Only the first 100 comments of page 1, sorted in descending order, are searched, so a
     * matching comment outside them ends in failed().
     */
    private fun load(data: FullReviewInitialData) =
        CommentRepository.getComments(data.bookId, 100, 1, CommentSortOrder.DESCENDING, object : CommentListCallback {
            override fun onCommentsLoaded(comments: List<CommentItem>, totalCount: Int, totalPage: Int) {
                // If no loaded comment has the wanted order, for example order 7 among orders 1 to
                // 5, the page goes straight to its empty state.
                val comment = comments.firstOrNull { it.data.meb_comment_order == data.commentOrder } ?: return failed()
                CommentRepository.getReplyComments(data.commentOrder, comment.data.comment_key, 0, 100, object : IGenericCallback<GetReplyCommentsData> {
                    override fun onSuccess(response: GetReplyCommentsData) {
                        page.isLoading().set(false)
                        // The notice row is appended only when book_restrict_comment is non-zero;
                        // otherwise listOfNotNull drops it.
                        adapter.updateItems(listOf(comment) + response.reply_comment_list.map {
                            // Each reply's key is its comment's key plus "#" and the reply order,
                            // so key abc and order 3 give abc#3, which keeps reply keys distinct
                            // from each other and from the comment's.
                            CommentItem(CommentsData("${comment.data.comment_key}#${it.reply_comment_order}", it.reply_comment_order, it.user_id, 0,
                                it.display_name, it.comment_message, 0, it.create_date, 0, 0, false, 0), CommentRole.DEFAULT, emptyList(),
                                R.layout.recyclerview_item_reply_comment)
                        } + listOfNotNull(NotAllowCommentItem(response.book_restrict_comment).takeIf { response.book_restrict_comment != 0 }))
                    }

                    override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = failed()
                })
            }

            override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) = failed()
        })

    /**
     * This is the single end state for all three failure paths: loading off and the empty flag on.
     */
    private fun failed() {
        page.isLoading().set(false)
        page.isContentEmpty().set(true)
    }

    companion object {
        private const val KEY_DATA = "intentInitialData"

        /**
         * A null data is still stored in the arguments, and onCreateView then loads nothing.
         */
        fun newInstance(data: FullReviewInitialData?) = FullReviewFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_DATA, data) }
        }
    }
}
