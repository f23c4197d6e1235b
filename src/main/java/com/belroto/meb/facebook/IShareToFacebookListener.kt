package com.belroto.meb.facebook

import unnamed.SharePresenter

/** A screen that shares to Facebook: its share presenter, and the share window showing over it. */
interface IShareToFacebookListener {
    fun getPresenter(): SharePresenter

    /**
     * Told when the share window opens over this screen.
     */
    fun onShareWindowShow()
}
