/*
 * Checks the SETTING tab of MainActivity under Robolectric against the server that
 * StandInServerRule provides, one row behaviour per test. Most tests follow the same order: an
 * optional login, then openSettings to build the activity and switch tabs, then taps on rows
 * chosen by their SettingMenu. Popups are answered with pick or positive, and waitUntil polls
 * until the asynchronous effect shows in the list, a toast, a started activity or the server. The
 * list helpers look up the visible NewSettingFragment's RecyclerView again on every call, because
 * a section page can put another settings fragment over the first. State shared across the app
 * lives in Session, SettingManager, Database and DeviceFlags, so a test that changes DeviceFlags
 * restores it in a finally block.
 */
package com.belroto.meb.setting

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.AskbookandroidActivity
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.UserEditProfile
import com.belroto.meb.main.MainActivity
import com.belroto.meb.myshelf.downloadlist.DownloadListFragment
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.webview.WebViewFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServerRule
import server.idle
import server.waitUntil
import signin.SignInStandInActivity
import java.io.ByteArrayInputStream
import java.io.File
import unnamed.AppHelper
import unnamed.Database
import unnamed.DeviceFlags
import unnamed.FileType
import unnamed.LocalizationHelper
import unnamed.RootType
import unnamed.Session
import unnamed.SettingHeaderItem
import unnamed.SettingManager
import unnamed.SettingMenu
import unnamed.SettingMenuItem
import unnamed.UiScope
import unnamed.launchTask

/** The SETTING tab's page, as the user opens it on the main screen. */
@RunWith(RobolectricTestRunner::class)
class SettingPageTest {
    /**
     * As a JUnit rule, it wraps every test, so each test runs with the server this rule provides.
     */
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * Blocks until the session's success callback runs. The failure callback throws an
     * AssertionError carrying its second argument, so a refused login becomes a test failure
     * rather than an endless wait.
     */
    private fun login(name: String, password: String) {
        // Set only by the success callback; waitUntil polls it.
        var done = false
        Session.sessionHolder().login(name, password, AppHelper.getEncDeviceUuid(), { done = true }) { _, d, _ -> throw AssertionError(d) }
        waitUntil { done }
    }

    /** The main screen on its SETTING tab, once the settings list shows. */
    private fun openSettings(): MainActivity {
        // setup() takes the activity through create, start and resume, and the idle() call follows
        // before the tab is switched.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Setting selectedItemId goes through the navigation view's own selection, just as a user
        // tap on the SETTING tab would.
        activity.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = RootType.SETTING.navId
        // Elvis binds tighter than the comparison here, so a missing list or adapter counts as
        // zero items and the wait continues.
        waitUntil { activity.settingList()?.adapter?.itemCount ?: 0 > 0 }
        return activity
    }

    /**
     * Finds the SETTING root by its tag, then the last visible NewSettingFragment among its
     * children. When a section page is open over the main list, this picks the page on top. It
     * returns null while any link in the chain is not created yet.
     */
    private fun MainActivity.settingList(): RecyclerView? = supportFragmentManager.findFragmentByTag(RootType.SETTING.tag)
        ?.childFragmentManager?.fragments?.filterIsInstance<NewSettingFragment>()?.lastOrNull { it.isVisible }
        ?.view?.findViewById(R.id.recyclerView)

    /**
     * The !! makes a call fail at once if no settings list is showing.
     */
    private val MainActivity.items get() = (settingList()!!.adapter as BindableRecyclerViewAdapter).items

    /** Taps the row of [menu]. */
    private fun MainActivity.tap(menu: SettingMenu) {
        // The index is -1 when the menu is not in the adapter, and the assertion below reports
        // that case by its name.
        val list = settingList()!!
        val index = items.indexOfFirst { (it as? SettingMenuItem)?.settingMenu == menu }
        assertTrue("$menu is listed", index >= 0)
        // findViewHolderForAdapterPosition only returns holders that are bound, so the row is
        // scrolled into view and the layout is allowed to run before the lookup.
        list.scrollToPosition(index)
        idle()
        // The idle() after the click lets the row's handler and any dialog or navigation it posts
        // run before the caller checks the result.
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    /**
     * Reads the TextView with id [view] inside the row of [menu]. It scrolls first for the same
     * reason as tap, since the row may be off-screen after a list change.
     */
    private fun MainActivity.rowText(menu: SettingMenu, view: Int): String {
        val index = items.indexOfFirst { (it as? SettingMenuItem)?.settingMenu == menu }
        settingList()!!.scrollToPosition(index)
        idle()
        return settingList()!!.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<TextView>(view).text.toString()
    }

    /** Picks [choice] in the popup of the row just tapped. */
    private fun pick(choice: String) {
        // Uses the most recent AlertDialog and clicks the list item whose label equals [choice].
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(popup).clickOnItem(shadowOf(popup).items.indexOf(choice))
        idle()
    }

    /**
     * Confirms the most recent AlertDialog with its positive button, then idles so the confirmed
     * action starts.
     */
    private fun positive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Only SettingMenuItem rows, in list order; the header and any other item types are dropped.
     */
    private val MainActivity.menus get() = items.mapNotNull { (it as? SettingMenuItem)?.settingMenu }

    @Test
    fun theListShowsTheUsersHeaderAndTheAccountRows() {
        login("reader", "reader123")
        val activity = openSettings()
        // Position 0 is the header row, and its view must be bound for the name and email lookups
        // below.
        val header = activity.settingList()!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(activity.items[0] is SettingHeaderItem)
        assertEquals("Rita Reader", header.findViewById<TextView>(R.id.userName).text.toString())
        assertEquals("reader@example.com", header.findViewById<TextView>(R.id.userEmail).text.toString())
        assertTrue(activity.menus.containsAll(listOf(SettingMenu.EDIT_PROFILE, SettingMenu.MY_ORDER_HISTORY, SettingMenu.LOGOUT)))
        assertFalse(SettingMenu.LOGIN in activity.menus)

        // The name saved while Edit profile shows is the header's once back on the page.
        activity.tap(SettingMenu.EDIT_PROFILE)
        // The profile change is sent straight through UsersAPI while the Edit profile page is
        // open. The current password's hash goes with it, and a non-null success marks the save as
        // done.
        var saved = false
        val change = UserEditProfile(Session.sessionHolder().token!!, "Rosa", "Reader", null, null, UsersAPI.hashPassword("reader123"), null, null, null, null)
        UiScope.launchTask { saved = UsersAPI.userEditProfile(change).success != null }
        waitUntil { saved }
        // Going back must reload the header from the server. The name shown joins first and last
        // name, so "Rosa" and "Reader" give "Rosa Reader".
        activity.onBackPressed()
        waitUntil { (activity.items[0] as SettingHeaderItem).userName == "Rosa Reader" }
    }

    @Test
    fun loggedOutTheListOffersLoginAndRegisterWhichOpenTheirScreens() {
        val activity = openSettings()
        // With no session, the header row is still present at position 0 but is hidden with GONE.
        assertEquals(View.GONE, activity.settingList()!!.findViewHolderForAdapterPosition(0)!!.itemView.visibility)
        assertEquals(listOf(SettingMenu.LOGIN, SettingMenu.REGISTER), activity.menus.take(2))
        assertFalse(SettingMenu.LOGOUT in activity.menus)
        activity.tap(SettingMenu.LOGIN)
        // nextStartedActivity consumes the recorded intent, so each started screen can be checked
        // only once.
        assertEquals(AskbookandroidActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggingOutAfterItsConfirmEndsTheSessionAndReturnsToTheLauncher() {
        login("reader", "reader123")
        // The token is kept to check afterwards that the server no longer accepts it.
        val token = Session.sessionHolder().token!!
        val activity = openSettings()
        activity.tap(SettingMenu.LOGOUT)
        // The negative button cancels the logout, and the session must stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue("a cancel keeps the session", Session.isLoggedIn())

        activity.tap(SettingMenu.LOGOUT)
        positive()
        waitUntil { !Session.isLoggedIn() }
        // The launcher is started asynchronously after logout, so the test waits for it before
        // consuming it with nextStartedActivity.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AskbookandroidActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        var refused = false
        // The old token is now refused with code 1, which shows the session ended on the server
        // too, not just on the device.
        com.belroto.meb.dataaccess.webservice.user.UsersAPI.userGetUserInfo(token, {}) { code, _, _ -> refused = code == 1 }
        waitUntil { refused }
    }

    @Test
    fun anAccountRowOpensItsPageInTheWebView() {
        login("reader", "reader123")
        val activity = openSettings()
        activity.tap(SettingMenu.MY_ORDER_HISTORY)
        waitUntil {
            // The order-history page opens as a WebViewFragment inside the SETTING root, loaded
            // with DeviceFlags.orderHistoryUrl.
            activity.supportFragmentManager.findFragmentByTag(RootType.SETTING.tag)!!.childFragmentManager.fragments
                .any { it is WebViewFragment && it.isVisible && it.initialData?.url == DeviceFlags.orderHistoryUrl }
        }
    }

    @Test
    fun theSyncRowRunsTheShelfsSyncAndShowsItsResult() {
        login("reader", "reader123")
        val activity = openSettings()
        activity.tap(SettingMenu.SYNC_MY_SHELF)
        // The sync result arrives asynchronously as a toast, so the test waits for any toast
        // before comparing its text.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("the served pages fail the verify-code gate", "The shelf was not synced: invalid verify code", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDownloadsRowOpensTheDownloadList() {
        // No login is needed: the downloads row is reached logged out.
        val activity = openSettings()
        activity.tap(SettingMenu.DOWNLOAD_MANAGER)
        waitUntil {
            activity.supportFragmentManager.findFragmentByTag(RootType.SETTING.tag)!!.childFragmentManager.fragments
                .any { it is DownloadListFragment && it.isVisible }
        }
    }

    /** The shelf's titles, top to bottom, as it lists them (shown or behind another tab). */
    private fun MainActivity.shelfTitles(): List<String> {
        // Measuring and laying out at a fixed 1000 by 2000 makes the RecyclerView create its child
        // rows even while the shelf tab is hidden behind another tab. Only rows that fit in that
        // size are read.
        val list = findViewById<RecyclerView>(R.id.shelfRecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.bookTitle).text.toString() }
    }

    @Test
    fun theShelfSortAndSeriesOrderShowOnTheShelfAndItsBooksOpenInThePreferredFormat() {
        login("reader", "reader123")
        // The latest bought first; each book comes as PDF and EPUB; Star Academy is a series of two issues.
        listOf(Triple(101, "River Town", 0), Triple(103, "Cat Patrol 1", 0), Triple(107, "Star Academy 1", 1), Triple(108, "Star Academy 2", 2))
            .forEachIndexed { i, (id, name, issue) ->
                Database.write { it.insert("mybooks", null, ContentValues().apply {
                    // The month part is 4 - i, so i = 0 gives month 04 and i = 3 gives month 01.
                    // The first entry is therefore the latest bought.
                    put("user_name", "reader"); put("book_id", id); put("book_name", name); put("buy_date", "2026-0${4 - i}-01")
                    put("file_type", "meb"); put("alter_file_type", "mpub"); put("alter_is_available", 1); put("is_use_alter", -1)
                    // Only entries with issue > 0 get the series columns, so River Town and Cat
                    // Patrol 1 stay single books.
                    if (issue > 0) { put("series_id", 1); put("series_name", "Star Academy"); put("series_issue_id", issue) }
                }) }
            }
        val activity = openSettings()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.navView)
        // The default order is latest bought first, with the two Star Academy issues in ascending
        // issue order.
        waitUntil { activity.shelfTitles() == listOf("River Town", "Cat Patrol 1", "Star Academy 1", "Star Academy 2") }
        activity.tap(SettingMenu.SORT_BOOK_SERIES)
        // "Latest issue first" reverses only the issues inside the series, so Star Academy 2 moves
        // ahead of Star Academy 1.
        pick("Latest issue first")
        tabs.selectedItemId = RootType.SHELF.navId
        waitUntil { activity.shelfTitles() == listOf("River Town", "Cat Patrol 1", "Star Academy 2", "Star Academy 1") }

        tabs.selectedItemId = RootType.SETTING.navId
        activity.tap(SettingMenu.SORT_MY_SHELF)
        // Sorting by title puts Cat Patrol 1 before River Town. The series keeps its
        // latest-issue-first order from the earlier choice.
        pick("Title")
        assertEquals("Title", activity.rowText(SettingMenu.SORT_MY_SHELF, R.id.value))
        tabs.selectedItemId = RootType.SHELF.navId
        waitUntil { activity.shelfTitles() == listOf("Cat Patrol 1", "River Town", "Star Academy 2", "Star Academy 1") }

        tabs.selectedItemId = RootType.SETTING.navId
        activity.tap(SettingMenu.PREFERRED_READING_FORMAT)
        // One pick must change both places: preferredFileType becomes 1, and book 101, which
        // offers both formats, resolves to FileType.PDF.
        pick("PDF")
        assertEquals("the buy flow opens PDF without asking", 1, Session.settings().preferredFileType())
        assertEquals("and so does the shelf", FileType.PDF, Session.bookManager().getFileType(101))
    }

    @Test
    fun facebookAndAppleLinkThroughTheirSignInsAndAFacebookUserOfAnotherAccountIsRefused() {
        login("reader", "reader123")
        val activity = openSettings()
        activity.tap(SettingMenu.CONNECT_FACEBOOK)
        // Faye's sign-in is refused because it already belongs to another account, so no id is
        // stored on this user.
        activity.signIn("Faye")
        waitUntil { ShadowToast.getTextOfLatestToast() == "This sign-in is linked to another account." }

        activity.tap(SettingMenu.CONNECT_FACEBOOK)
        activity.signIn("Finn")
        waitUntil { Session.getUserManager().getCurrentUser()!!.info!!.facebook_id == "fb-1002" }

        activity.tap(SettingMenu.CONNECT_APPLE)
        // CONNECT_APPLE starts no sign-in page; its choice is made in a popup on this activity.
        pick("Alex")
        waitUntil { Session.getUserManager().getCurrentUser()!!.info!!.apple_user_id == "apple.002" }
        waitUntil { activity.rowText(SettingMenu.CONNECT_APPLE, R.id.status) == "Linked" }
    }

    @Test
    fun aNewPictureGoesToTheServerAndTheHeaderShowsIt() {
        login("reader", "reader123")
        val activity = openSettings()
        // Tapping the header's picture starts a content picker for a result, which the next lines
        // answer.
        activity.settingList()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.profileImage).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val picture = Uri.parse("content://media/picture/1")
        // The shadow content resolver returns these three bytes for the URI, so the upload has
        // known content.
        shadowOf(activity.contentResolver).registerInputStream(picture, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        // The picker's result is delivered as OK with the picture URI as its data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picture))
        waitUntil { (activity.items[0] as SettingHeaderItem).profileImageUrl.isNotEmpty() }
        val url = (activity.items[0] as SettingHeaderItem).profileImageUrl
        // The bytes fetched from the header's new URL must be the three uploaded bytes, which
        // proves the server stored the picture.
        assertEquals(listOf<Byte>(1, 2, 3), APIConnector.target(url).readBytes().toList())
    }

    @Test
    fun theEinkListOpensASectionPageWhoseRefreshCountIsKept() {
        // The flag is global, so the finally block restores it from DeviceFlags.isEinkReader even
        // when an assertion fails.
        DeviceFlags.isEinkDevice = true
        try {
            val activity = openSettings()
            // On this device, reader options are gathered under a title row instead of being
            // listed directly.
            assertTrue(activity.items.any { it is SettingMenuItem && it.isTitleMenu && it.settingMenu == SettingMenu.READER_TITLE_MENU })
            assertFalse(SettingMenu.KEEP_SCREEN_ON in activity.menus)
            activity.tap(SettingMenu.READER_TITLE_MENU)
            // Tapping the title row opens a section page. Its list shows KEEP_SCREEN_ON and no
            // longer shows the title row, because settingList now reads the page on top.
            waitUntil { SettingMenu.KEEP_SCREEN_ON in activity.menus }
            assertFalse(SettingMenu.READER_TITLE_MENU in activity.menus)
            activity.tap(SettingMenu.REFRESH_PAGE_EPUB)
            pick("10")
            // The chosen count is stored per menu, here under REFRESH_PAGE_EPUB.
            assertEquals(10, SettingManager.getInstance().getRefreshPageCount(SettingMenu.REFRESH_PAGE_EPUB))
        } finally {
            DeviceFlags.isEinkDevice = DeviceFlags.isEinkReader
        }
    }

    @Test
    fun theLanguageChoiceTakesEffectOnTheRestartItOffers() {
        val activity = openSettings()
        activity.tap(SettingMenu.CHANGE_LANGUAGE)
        pick("English")
        // The positive button accepts the offered restart, which starts the launcher.
        positive()
        assertEquals(AskbookandroidActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A new MainActivity stands for the restarted app. Both its resources and the locale
        // helper's base context must now use English.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("en", restarted.resources.configuration.locales[0].language)
        assertEquals("en", LocalizationHelper.updateBaseContextLocale(AppHelper.getContext()).resources.configuration.locales[0].language)
    }

    @Test
    fun theBooksMoveToTheSdCardWithTheirProgressAndStayThere() {
        val activity = openSettings()
        activity.tap(SettingMenu.MOVE_TO_SD_CARD)
        // The shadow device has no second storage, so the row only shows this toast.
        assertEquals("No SD card was found.", ShadowToast.getTextOfLatestToast())

        // Robolectric's device has no second storage: the move starts as the row starts it once one is found.
        val book = File(DeviceFlags.baseDir, "1001/book.epub").apply { parentFile!!.mkdirs(); writeText("a book") }
        val sdCard = File(activity.cacheDir, "sdcard1/bookreader2/")
        // The move is requested directly with a trailing slash, then started as the row would
        // start it once a card is found.
        Session.storageManager().requestMove(sdCard.path + "/")
        activity.supportFragmentManager.findFragmentByTag(RootType.SETTING.tag)!!.childFragmentManager.fragments
            .filterIsInstance<NewSettingFragment>().first().showDownloadProgress()
        // The "Saved." toast marks the end of the move. After it, the file must have left the old
        // directory with its content unchanged.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Saved." }
        assertFalse(book.exists())
        assertEquals("a book", File(sdCard, "1001/book.epub").readText())
        // The app context is set again, so DeviceFlags.baseDir is read afresh. The canonical path
        // comparison ignores the trailing slash.
        AppHelper.setAppContext(activity)
        assertEquals(sdCard.canonicalPath, File(DeviceFlags.baseDir).canonicalPath)
    }

    @Test
    fun aReaderSwitchIsKept() {
        val activity = openSettings()
        // KEEP_SCREEN_ON starts enabled, so a single tap must turn it off.
        assertTrue(SettingManager.getInstance().isOptionEnabled(SettingMenu.KEEP_SCREEN_ON))
        activity.tap(SettingMenu.KEEP_SCREEN_ON)
        assertFalse(SettingManager.getInstance().isOptionEnabled(SettingMenu.KEEP_SCREEN_ON))
    }

    /** Runs the sign-in page the settings started, choosing [name], and hands its answer back. */
    private fun MainActivity.signIn(name: String) {
        // Consumes the intent the settings started for a result, and uses it to build the sign-in
        // page.
        val started = shadowOf(this).nextStartedActivityForResult
        val page = Robolectric.buildActivity(SignInStandInActivity::class.java, started.intent).setup().get()
        // The sign-in page offers names in a popup, so pick answers it like any other dialog.
        pick(name)
        // The page's result code and intent are delivered back to the settings activity as the
        // answer to its request.
        shadowOf(this).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle()
    }

    @Test
    fun linkingLineAddsItToTheAccountOnlineOnlyAndALineUserOfAnotherAccountIsRefused() {
        login("reader", "reader123")
        val activity = openSettings()
        activity.tap(SettingMenu.CONNECT_LINE)
        activity.signIn("Lina")
        waitUntil { ShadowToast.getTextOfLatestToast() == "This sign-in is linked to another account." }
        // After the refusal, the row still offers "Link".
        assertEquals("Link", activity.rowText(SettingMenu.CONNECT_LINE, R.id.status))

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // The network is removed to test the offline case; the saved info is put back afterwards
        // so the last sign-in can run.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.tap(SettingMenu.CONNECT_LINE)
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast())
        // Offline, the tap only shows a toast, so no intent is recorded.
        assertEquals("offline, no sign-in starts", null, shadowOf(activity).nextStartedActivityForResult)
        shadowOf(connectivity).setActiveNetworkInfo(network)

        activity.tap(SettingMenu.CONNECT_LINE)
        activity.signIn("Leo")
        // The link must reach both the user's info and the row's status, which changes to
        // "Linked".
        waitUntil { Session.getUserManager().getCurrentUser()!!.info!!.line_user_id == "U-line-leo" }
        waitUntil { activity.rowText(SettingMenu.CONNECT_LINE, R.id.status) == "Linked" }
    }
}
