package com.belroto.meb.store.pickedcomment.viewmodel

/** The inline retry row of a picked-comment list calls it. */
interface IPickedCommentTapToRetryPresenter {
    /**
     * Same signature as the store tab presenter's picked-comment retry.
     */
    fun onClickPickedCommentTapToRetry()
}
