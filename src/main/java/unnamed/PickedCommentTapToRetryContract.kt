/*
 * Joins two presenter roles and adds binding of a RatingItemViewModel state.
 */
package unnamed

import com.belroto.meb.store.pickedcomment.viewmodel.IPickedCommentTapToRetryPresenter

interface PickedCommentTapToRetryContract : CommentPresenter, IPickedCommentTapToRetryPresenter {

    fun bindState(state: RatingItemViewModel)
}
