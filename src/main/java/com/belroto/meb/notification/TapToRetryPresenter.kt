package com.belroto.meb.notification

/** A list's inline retry row calls it. */
interface TapToRetryPresenter {
    /**
     * Called on each tap of the retry row.
     */
    fun onClickRecyclerViewItemTapToRetry()
}
