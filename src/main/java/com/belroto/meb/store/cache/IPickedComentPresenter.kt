/*
 * Presenter contract for the picked-comment list, with refresh and page loading added to the base
 * list and retry callbacks.
 */
package com.belroto.meb.store.cache

import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.PickedCommentTapToRetryContract

interface IPickedComentPresenter : IBaseRecyclerViewFragmentPresenter,
    PickedCommentTapToRetryContract {
    fun refresh()
    fun loadComments()
}
