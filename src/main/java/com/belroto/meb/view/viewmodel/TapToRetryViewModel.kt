package com.belroto.meb.view.viewmodel

import androidx.databinding.ObservableBoolean

/**
 * The "tap to retry" state a list shows after a failed load.
 */
class TapToRetryViewModel() {
    val isShowing = ObservableBoolean(false)

    /** The message shown with the retry button. */
    var message: String = ""
        /**
         * Set only through the two-argument constructor; the no-argument one leaves it blank.
         */
        private set

    constructor(isShowing: Boolean, message: String) : this() {
        this.isShowing.set(isShowing)
        this.message = message
    }

    /** The store's picked-comments row names [isShowing] so. */
    val visible: ObservableBoolean get() = isShowing
}
