/*
 * Presents the main screen. On attach, for a logged-in session, it loads the news feed, subscribes
 * a badge listener to the session's download manager and starts a collection sync whose conflicts
 * go to the view. The view is held as nullable and cleared in onDestroy, and every callback
 * reaches it through safe calls. Badge counts are written only when the view also implements
 * MainViewModelOwner.
 */
package com.belroto.meb.main.presenter

import android.net.Uri
import com.belroto.meb.dataaccess.webservice.notification.NotificationAPI
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import unnamed.DownloadManager
import unnamed.DownloadManagerListener
import unnamed.Downloader
import unnamed.IMainPresenter
import unnamed.MainView
import unnamed.MainViewModelOwner
import unnamed.Session
import unnamed.SharePresenter
import unnamed.resolveDeepLink

/**
 * Drives the main screen: opens deep links, and shows the user's news feed, counted on the contact
 * tab's badge until that tab is opened, and syncs the user's collections, asking which side to keep of a
 * collection changed both here and on the server. A token the server refuses ends in the invalid-token dialog.
 */
class MainPresenter : IMainPresenter {
    private var view: MainView? = null
    private var downloads: DownloadManager? = null

    /** The download badge counts the books still to download. */
    private val downloadBadge = object : DownloadManagerListener {
        // Reads pendingCount afresh on every add, remove or finish event, so the badge shows the
        // manager's current count, never a running tally.
        fun update(manager: DownloadManager) = (view as? MainViewModelOwner)?.viewModel?.downloadBadgeCount?.set(manager.pendingCount())
        override fun onDownloadsAdded(manager: DownloadManager, downloaders: List<Downloader?>) { update(manager) }
        override fun onDownloadsRemoved(manager: DownloadManager, downloaders: List<Downloader?>) { update(manager) }
        override fun onDownloadFinished(manager: DownloadManager, downloader: Downloader) { update(manager) }
    }

    override fun attach(view: MainView, restored: Boolean) {
        this.view = view
        if (Session.getInstance().isLoggedIn()) {
            // The animation is skipped when the view comes back from saved state.
            loadNewsFeed(animate = !restored)
            // The manager is stored so onDestroy removes the listener from the same instance. The
            // badge is filled at once instead of waiting for the first download event.
            downloads = Session.downloadManager().also { it.addListener(downloadBadge); downloadBadge.update(it) }
            Session.bookManager().getCollectionManager().sync { this@MainPresenter.view?.showConflictDialog(it) }
        }
    }

    private fun loadNewsFeed(animate: Boolean) {
        // A null token is sent as an empty string. The error callback acts only on the
        // invalid-token code and ignores every other failure.
        NotificationAPI.userGetNewsFeed(Session.current().token.orEmpty(), { feed ->
            (view as? MainViewModelOwner)?.viewModel?.contactBadgeCount?.set(feed.size)
            view?.showNewsFeed(feed.map(::NewsFeedAdapterItem), animate)
        }, { code, _, _ ->
            if (code == NotificationAPI.ERROR_INVALID_TOKEN) {
                view?.showInvalidTokenDialog()
            }
        })
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        // Stops badge updates; clearing the view turns any later feed or sync callback into a
        // no-op.
        downloads?.removeListener(downloadBadge)
        view = null
    }

    override fun onKeyDown(keyCode: Int): Boolean = false

    /**
     * Returns false when no view is attached.
     */
    override fun handleDeepLink(uri: Uri): Boolean = view?.let { resolveDeepLink(it.asActivity(), uri) } ?: false

    override fun onNavigationIntent() {
    }

    private val sharePresenter = SharePresenter()

    override fun getSharePresenter() = sharePresenter

    /** Nothing in the first commit says what the main screen does while the share window shows. */
    override fun onShareWindowShow() {
    }

    /**
     * Opening the contact tab clears the badge that loadNewsFeed set to the feed size.
     */
    override fun onContactTabSelected() {
        (view as? MainViewModelOwner)?.viewModel?.contactBadgeCount?.set(0)
    }
}
