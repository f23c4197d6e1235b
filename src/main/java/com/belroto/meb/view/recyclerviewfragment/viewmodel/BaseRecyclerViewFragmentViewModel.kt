package com.belroto.meb.view.recyclerviewfragment.viewmodel

import androidx.databinding.ObservableBoolean
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

/**
 * The states of a fragment_recycler_view screen: loading, an empty list with its "no content" text,
 * and tap to retry.
 */
open class BaseRecyclerViewFragmentViewModel {
    /**
     * Every state starts off: no spinner, no empty text, and the retry and not-found views hidden
     * too.
     */
    private val loading = ObservableBoolean(false)
    private val contentEmpty = ObservableBoolean(false)
    val tapToRetryViewModel = TapToRetryViewModel()
    val contentNotFoundViewModel = ContentNotFoundViewModel()

    /**
     * Returns the observable itself, not its value, so a binding follows each later set.
     */
    fun isLoading() = loading

    fun isContentEmpty() = contentEmpty
}

/**
 * The "no content" text shown over an empty list.
 */
class ContentNotFoundViewModel {
    private val showing = ObservableBoolean(false)

    fun isShowing() = showing
}
