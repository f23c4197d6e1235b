package unnamed

import android.net.Uri

/**
 * The main screen's presenter: the activity passes its lifecycle callbacks, key presses and deep
 * links to it.
 */
interface IMainPresenter {
    fun attach(view: MainView, restored: Boolean)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onKeyDown(keyCode: Int): Boolean

    /** Opens the page of a deep link; false when the link names no page. */
    fun handleDeepLink(uri: Uri): Boolean

    fun onNavigationIntent()

    fun onContactTabSelected()

    /** The Facebook share of the main screen (IShareToFacebookListener). */
    fun getSharePresenter(): SharePresenter

    /** The share window shows over the main screen. */
    fun onShareWindowShow()
}
