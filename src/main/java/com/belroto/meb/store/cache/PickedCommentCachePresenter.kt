/*
 * Answers taps on picked comments that are already loaded into commentsById: a tap finds the
 * comment by its id and shows it in PickedCommentDialogs, passing bindState as the dialog's
 * callback. Both lateinit fields must be set before the first tap, or reading them throws.
 */
package com.belroto.meb.store.cache

import com.belroto.meb.ASKActivity
import com.belroto.meb.notification.TapToRetryPresenter
import unnamed.PickedComment
import unnamed.PickedCommentDialogs
import unnamed.PickedCommentTapToRetryContract
import unnamed.PlaceholderItem
import unnamed.RatingItemViewModel

class PickedCommentCachePresenter: PickedCommentTapToRetryContract, TapToRetryPresenter{

    lateinit var activity: ASKActivity
    lateinit var commentsById: Map<String, PickedComment>
    var listViewModel: PlaceholderItem? = null
    override fun onItemClick(itemModel: RatingItemViewModel) {
        // A commentId that is not in the map shows no dialog.
        val pickedComment = this.commentsById[itemModel.commentId]
        if (pickedComment != null) {
            val baseDialogContext = this.activity.baseDialogContext
            val layoutInflater = this.activity.layoutInflater
            PickedCommentDialogs.show(baseDialogContext, layoutInflater, null, pickedComment, true
            ) { bindState(itemModel) }
        }
    }

    override fun onClickRecyclerViewItemTapToRetry() {
        // Only hides the retry indicator; with no listViewModel set, nothing happens.
        this.listViewModel?.tapToRetryViewModel?.isShowing?.set(false)
    }

    override fun onClickPickedCommentTapToRetry() {}
    override fun bindState(itemViewModel: RatingItemViewModel) {}
}
