/*
 * Robolectric tests of the SHELF tab of MainActivity, run against the server rule's HTTP server.
 * Each test first calls login(), which wipes the local book folder. Most tests then seed the
 * mybooks table with putRow before openShelf() builds the activity, because the list is read from
 * that table. rows() and row() read titles and statuses from the laid-out RecyclerView, and the
 * tests check the screen together with the database, the files or the server's answers. check()
 * and network() call BookManager's download checks directly, without the UI.
 */
package com.belroto.meb.myshelf

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import com.belroto.meb.dataaccess.webservice.mybook.model.sumData
import com.belroto.meb.main.MainActivity
import com.twmacinta.util.MD5
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import server.StandInServerRule
import server.waitUntil
import unnamed.AppHelper
import unnamed.Book2
import unnamed.BookFilePaths
import unnamed.BorrowExpired
import unnamed.ConfirmDownloadSize
import unnamed.NetworkUnavailable
import unnamed.TokenNotFound
import unnamed.WarningThreshold
import unnamed.Database
import unnamed.Session
import unnamed.createDownloadUri

/** The SHELF tab: the books of the mybooks table, their sync, download and move to My Cloud. */
@RunWith(RobolectricTestRunner::class)
class MyShelfTest {
    /**
     * The rule serves the API the app calls during each test; its server's state object is also
     * locked by one test below.
     */
    @get:Rule
    val serverRule = StandInServerRule()

    /** Logs in as the reader, on a device that holds no book files yet. */
    private fun login() {
        // Removes the whole sdcard book root, so every book starts out not downloaded; the file
        // assertions below depend on this.
        File(AppHelper.getCurrentSdcardPath()).deleteRecursively()
        var done = false
        // Only the success callback sets done; the failure callback ignores its arguments, so a
        // failed login leaves done false and the wait never sees success.
        Session.sessionHolder().login("reader", "reader123", AppHelper.getEncDeviceUuid(), { done = true }) { _, _, _ -> }
        waitUntil { done }
    }

    /** A row of the reader's shelf; [validThrough] is signed as the app signs its rows. */
    private fun putRow(bookId: Int, name: String, validThrough: String? = null) = Database.write { db ->
        db.insert("mybooks", null, ContentValues().apply {
            // Every row belongs to "reader", the user login() signs in, and has file type mpub;
            // the shelf's query filters on that user name.
            put("user_name", "reader"); put("book_id", bookId); put("book_name", name); put("file_type", "mpub")
            validThrough?.let {
                put("valid_through_date", it)
                // The validation value is the MD5 hex of the user name, book id, date string and a
                // trailing "0" run together; a row without validThrough gets neither column.
                put("valid_through_validation", MD5().apply { Update("reader$bookId${it}0", null) }.asHex())
            }
        })
    }

    /**
     * Book ids come back ascending, so assertions can compare exact lists such as 101, 103, 104.
     */
    private fun rowIds() = Database.write { db ->
        db.rawQuery("SELECT book_id FROM mybooks WHERE user_name = 'reader' ORDER BY book_id", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
        }
    }

    private fun openShelf(): MainActivity {
        // setup() takes the activity through create, start and resume before the list is looked
        // for.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        waitUntil { activity.findViewById<RecyclerView>(R.id.shelfRecyclerView) != null }
        return activity
    }

    private fun MainActivity.rows(): List<Pair<String, String>> {
        val list = findViewById<RecyclerView>(R.id.shelfRecyclerView)
        // Under Robolectric the RecyclerView has no child views until it is measured and laid out;
        // the 1000×2000 box limits the rows that become children, so only rows fitting it are
        // returned.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.bookTitle).text.toString() to it.findViewById<TextView>(R.id.bookStatus).text.toString() }
    }

    /**
     * first throws if no child has that title; this does not lay out the list, so it relies on an
     * earlier rows() call.
     */
    private fun MainActivity.row(title: String) = findViewById<RecyclerView>(R.id.shelfRecyclerView).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.bookTitle).text == title }
    }

    /** Pulls the list down as the user does: the refresh listener of its SwipeRefreshLayout. */
    private fun MainActivity.pullToRefresh() {
        val layout = findViewById<SwipeRefreshLayout>(R.id.shelfSwipeRefresh)
        // Setting isRefreshing only shows the spinner; SwipeRefreshLayout does not call its
        // listener for a change made in code, so the private mListener field is read by reflection
        // and called directly.
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun theShelfTabListsTheBooksOfTheDatabase() {
        login()
        putRow(101, "River Town")
        putRow(103, "Cat Patrol 1")
        val activity = openShelf()
        // The list fills asynchronously after openShelf returns, so the test waits for both rows;
        // the rows are compared as a set because their order isn't asserted.
        waitUntil { activity.rows().size == 2 }
        assertEquals(setOf("River Town" to "Tap to download", "Cat Patrol 1" to "Tap to download"), activity.rows().toSet())
    }

    @Test
    fun tappingABookThatIsNotDownloadedFetchesItsFileIntoTheBooksFolder() {
        login()
        putRow(101, "River Town")
        val activity = openShelf()
        waitUntil { activity.rows().isNotEmpty() }
        activity.row("River Town").performClick()
        waitUntil { activity.rows() == listOf("River Town" to "Downloaded") }
        val file = File(BookFilePaths.getFilePath(Session.bookManager().getBook(101)!!))
        // The downloaded file must sit in reader/101 under the sdcard root and be a zip whose
        // OEBPS/content.opf names the book.
        assertEquals(File(AppHelper.getCurrentSdcardPath(), "reader/101"), file.parentFile)
        ZipFile(file).use { assertTrue(String(it.getInputStream(it.getEntry("OEBPS/content.opf")).readBytes()).contains("River Town")) }
        val key = Database.write { db -> db.rawQuery("SELECT enc_optkey FROM mybooks WHERE book_id = 101", null).use { it.moveToFirst(); it.getString(0) } }
        // enc_optkey must be filled after the download and must differ from the text "null".
        assertTrue("the ticket's key is kept, encrypted", key.isNotEmpty() && key != "null")

        activity.row("River Town").findViewById<android.view.View>(R.id.moreButton).performClick()
        // Deleting the file through the row's more menu resets the row to "Tap to download" for
        // the second part.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).run { clickOnItem(items.indexOf("Delete the file")) }
        waitUntil { activity.rows() == listOf("River Town" to "Tap to download") }

        // A second tap while the file is still coming fetches it once: the first download stops for the new one.
        synchronized(serverRule.server.state) { repeat(2) { activity.row("River Town").performClick() } }
        // pendingCount 0 means both taps have been handled before the count; exactly one finished
        // downloader shows that the second tap replaced the first instead of adding one.
        waitUntil { activity.rows() == listOf("River Town" to "Downloaded") && Session.downloadManager().pendingCount() == 0 }
        assertEquals(1, Session.downloadManager().finishedDownloaders().size)
    }

    @Test
    fun aBookPastItsBorrowDateIsRefusedWithItsReason() {
        login()
        // This row's validThrough is signed like the app's own rows, so only its expiry can refuse
        // the tap with the toast; no reader/104 folder may appear.
        putRow(104, "Cat Patrol 2", validThrough = "2024-01-31 23:59:59")
        val activity = openShelf()
        waitUntil { activity.rows().isNotEmpty() }
        activity.row("Cat Patrol 2").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The time to read this book has ended.", ShadowToast.getTextOfLatestToast())
        assertFalse(File(AppHelper.getCurrentSdcardPath(), "reader/104").exists())
    }

    @Test
    fun pullToRefreshIsRefusedForTheVerifyCodeAndTheStepBehindTheCheckWritesTheServedPages() {
        login()
        val activity = openShelf()
        activity.pullToRefresh()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The refresh is refused with the verify-code message and writes nothing, as the empty
        // rowIds shows.
        assertEquals("The shelf was not synced: invalid verify code", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Int>(), rowIds())

        // The pages as the stand-in serves them (two books a page), merged, then written.
        val token = Session.sessionHolder().token!!
        var merged: SyncMyBooksIncremental2.Data? = null
        var page = 1
        do {
            var data: SyncMyBooksIncremental2.Data? = null
            // page++ passes the current page, then increments it, so page ends one past the last
            // page fetched: two pages leave it at 3.
            MyBookAPI.syncMyBooksIncremental2(token, page++, { _, _ -> }) { data = it }
            waitUntil { data != null }
            // sumData folds each page into the running result; merged is null for the first page.
            merged = sumData(merged, data!!)
        } while (data!!.has_next_page == true)
        assertEquals(3, page)
        var written: List<Book2>? = null
        // With 105 as the second argument, only 101, 103 and 104 are written; the written ids are
        // sorted because the manager's order isn't asserted.
        Session.bookManager().updateMyBookWithData(merged!!, listOf(105)) { result -> result.onSuccess { written = it } }
        waitUntil { written != null }
        assertEquals(listOf(101, 103, 104), rowIds())
        assertEquals(listOf(101, 103, 104), written!!.map { it.bookId }.sorted())
    }

    @Test
    fun moveToMyCloudTakesTheBookOffTheShelfOnTheServerAndHere() {
        login()
        putRow(101, "River Town")
        putRow(103, "Cat Patrol 1")
        val activity = openShelf()
        waitUntil { activity.rows().size == 2 }
        activity.row("River Town").findViewById<android.view.View>(R.id.moreButton).performClick()
        val menu = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The more menu's first item must be "Move to My Cloud", so clicking item 0 chooses it.
        assertEquals("Move to My Cloud", menu.listView.adapter.getItem(0))
        shadowOf(menu).clickOnItem(0)
        waitUntil { activity.rows().map { it.first } == listOf("Cat Patrol 1") }
        assertEquals(listOf(103), rowIds())
        var cloud: List<Int>? = null
        MyBookAPI.getMyCloudBooks(Session.sessionHolder().token!!, "", 0, { _, _ -> }) { data -> cloud = data.books!!.map { it.book_id } }
        waitUntil { cloud != null }
        // The server's cloud list then holds 105 and 101, in that order.
        assertEquals(listOf(105, 101), cloud)
    }

    @Test
    fun theDownloadListStopsAllDownloadsAndRetriesThem() {
        login()
        putRow(101, "River Town")
        val activity = openShelf()
        waitUntil { activity.rows().isNotEmpty() }
        val shelfRow = activity.row("River Town")
        // Opens the download list through the same extra that handleNewIntentExtras reads from an
        // incoming intent.
        activity.handleNewIntentExtras(Intent().putExtra("activity_navigation_uri", createDownloadUri()))
        waitUntil { activity.findViewById<Button>(R.id.stopAllButton) != null }
        activity.findViewById<Button>(R.id.stopAllButton).performClick()
        // All downloads are stopped before the shelf tap, so the download that tap starts is
        // listed as stopped at 0% and no file is written.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        shelfRow.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.downloadRecyclerView)
        // The same measure-and-layout step as rows(), applied to the download list's cells.
        fun listed() = list.run { measure(0, 0); layout(0, 0, 1000, 2000); (0 until childCount).map { getChildAt(it) } }
            .map { it.findViewById<TextView>(R.id.downloadTitle).text.toString() to it.findViewById<TextView>(R.id.downloadProgress).text.toString() }
        waitUntil { listed() == listOf("River Town" to "0%") }
        assertEquals("the badge counts the stopped download", 1, activity.viewModel.downloadBadgeCount.get())
        val file = File(AppHelper.getCurrentSdcardPath(), "reader/101/101.epub")
        assertFalse(file.exists())

        // Retry all restarts the stopped download; the wait requires both the file and 100%, and
        // the badge then drops from 1 to 0.
        activity.findViewById<Button>(R.id.retryAllButton).performClick()
        waitUntil { file.exists() && listed() == listOf("River Town" to "100%") }
        assertEquals(0, activity.viewModel.downloadBadgeCount.get())
    }

    /** The outcome of checkAndDownloadBook for the reader's row [bookId], asked once [confirmed] or not. */
    private fun check(bookId: Int, confirmed: Boolean = false): Any? {
        var outcome: Any? = null
        val manager = Session.bookManager()
        // Any of the three callbacks stores its argument, and outcome is returned right after the
        // call, so only an outcome delivered before checkAndDownloadBook returns is seen;
        // otherwise the result is null.
        manager.checkAndDownloadBook(manager.getBook(bookId)!!, confirmed, { outcome = it }, { outcome = it }) { outcome = it }
        return outcome
    }

    private fun network(type: Int?) {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // null leaves the ConnectivityManager shadow with no active network; a type gives a
        // connected network of that type.
        connectivity.setActiveNetworkInfo(type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
    }

    @Test
    fun theDownloadChecksComeInOrderExpiryNetworkSizeOnMobileDataByTheChoiceThenToken() {
        login()
        putRow(104, "Cat Patrol 2", validThrough = "2024-01-31 23:59:59")
        putRow(106, "Moon Garden")
        // 62914560 bytes is 60 × 1048576, which the size check reports as 60.0 MB.
        Database.write { it.execSQL("UPDATE mybooks SET book_filesize = 62914560 WHERE book_id = 106") }
        network(null)
        // Even with no network the expired row gives BorrowExpired, so the expiry check runs
        // before the network check.
        assertEquals("expiry comes before the network", BorrowExpired, check(104))
        assertEquals(NetworkUnavailable, check(106))
        network(ConnectivityManager.TYPE_MOBILE)
        // On mobile data the 60 MB book asks for confirmation before the token is checked.
        val size = check(106) as ConfirmDownloadSize
        assertEquals(60.0, size.requiredMb, 0.01)
        // With no token the last step fails with TokenNotFound, which shows that the size step was
        // passed.
        Session.sessionHolder().token = null
        // With the threshold at 200 MB, 60 MB falls under it, so no confirmation is asked and the
        // check reaches the token.
        Session.settings().downloadWarningType = WarningThreshold.ASK_IF_OVER_200_MB.value
        assertEquals("asking over 200 MB only, 60 MB goes on to the token", TokenNotFound, check(106))
        assertEquals("a confirmed download goes on to the token", TokenNotFound, check(106, confirmed = true))
    }
}
