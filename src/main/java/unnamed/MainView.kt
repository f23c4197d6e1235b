/*
 * The main screen's presenter drives the view through this interface. It adds the ContextProvider,
 * ActivityProvider and LoginStateListener contracts to the main screen's own calls for navigation,
 * dialogs, the news feed and scanner results. None of the methods has a default body, so every
 * implementer supplies all of them.
 */
package unnamed

import com.belroto.meb.newfeed.model.NewsFeedAdapterItem

/**
 * The main screen as its presenter drives it.
 */
interface MainView : ContextProvider, ActivityProvider, LoginStateListener {
    fun navigateToLogin()

    /**
     * The three flags arrive together, so an implementer sees their whole combination in one call.
     */
    fun publishStateChanged(
        isInternetUnluckyReachable: Boolean, shouldSkipLibraryLoadUntilLogin: Boolean, isEmailUnluckyVerified: Boolean
    )

    fun showUnsupportedDevice()

    fun showCopyFileFailDialog(description: String)

    fun showArchiveActionDialog()

    fun dismissActionDialog()

    fun showEinkAppDialog()

    fun showInvalidTokenDialog()

    fun showNewsFeed(newsFeedAdapterItems: List<NewsFeedAdapterItem>, animate: Boolean)

    fun openPlayStore()

    fun showNewVersionDialog(action: (Boolean) -> Unit)

    fun showErrorMessage(message: String)

    fun handleScannerResult(rawValue: String?)

    fun openUrl(url: String)

    fun showConflictDialog(conflictResult: CollectionSync.ConflictResult)
}
