package com.belroto.meb.view.viewmodel

import androidx.databinding.ObservableBoolean

/**
 * The "tap to retry" state a list shows after a failed load.
 */
class TapToRetryViewModel {
    val isShowing = ObservableBoolean(false)

    /** The store's picked-comments row names [isShowing] so. */
    val visible: ObservableBoolean get() = isShowing
}
