/*
 * Drives the My Cloud screen of MainActivity end to end against the server rule's JSON state,
 * which the helpers both seed and read back. openMyCloud always adds 107 and 108 to the reader's
 * shelf and My Cloud, logs in, opens the activity and navigates to My Cloud, so any extra books
 * must be seeded before it is called. Rows are read by forcing a layout of the RecyclerView and
 * taking the title text of each laid-out child. Each test clicks, waits for the rows to change and
 * then checks the server's arrays.
 */
package com.belroto.meb.myshelf.mycloud

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StandInServerRule
import server.waitUntil
import unnamed.AppHelper
import unnamed.Session
import unnamed.getMyCloudUri

/** My Cloud (_my_cloud): the reader's archived books, with the Star Academy series (107 free, 108 not) beside 105. */
@RunWith(RobolectricTestRunner::class)
class MyCloudTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * A getter, so each use reads the server's current JSON and never a snapshot taken earlier.
     */
    private val state get() = serverRule.server.state

    /**
     * Returns the ints of the "reader" array under the given key; an object with no "reader" array
     * gives an empty list.
     */
    private fun ids(key: String) = state.getAsJsonObject(key).getAsJsonArray("reader")?.map { it.asInt }.orEmpty()

    /** Puts [ids] on the reader's shelf and in My Cloud on the server. */
    private fun putInCloud(ids: List<Int>) = ids.forEach { id ->
        state.getAsJsonObject("shelves").getAsJsonArray("reader").add(JsonObject().apply { addProperty("book_id", id); addProperty("is_sample", false) })
        state.getAsJsonObject("my_cloud").getAsJsonArray("reader").add(id)
    }

    /** Copies of the first book, named "Extra <id>", put in the reader's My Cloud. */
    private fun putExtraBooksInCloud(ids: IntRange) {
        // Each copy takes all of the first book's fields and overrides only book_id and book_name,
        // so the extras differ from it in those two alone.
        val books = state.getAsJsonArray("books")
        ids.forEach { id ->
            books.add(books[0].asJsonObject.deepCopy().apply { addProperty("book_id", id); addProperty("book_name", "Extra $id") })
        }
        // Seeding goes through putInCloud, so the copies are put on the reader's shelf as well as
        // in My Cloud.
        putInCloud(ids.toList())
    }

    private fun openMyCloud(): MainActivity {
        putInCloud(listOf(107, 108))
        var done = false
        // Login is asynchronous: the success callback sets done and the failure callback does
        // nothing, so a failed login only shows as done never becoming true.
        Session.sessionHolder().login("reader", "reader123", AppHelper.getEncDeviceUuid(), { done = true }) { _, _, _ -> }
        waitUntil { done }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        // The navigation uri reaches the already set-up activity as an intent extra, the way a new
        // intent would.
        activity.handleNewIntentExtras(Intent().putExtra("activity_navigation_uri", getMyCloudUri()))
        // Returns only once at least one row is laid out, so the first page of My Cloud has
        // arrived.
        waitUntil { activity.rows().isNotEmpty() }
        return activity
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.cloudRecyclerView)

    /**
     * measure and layout in a 1000 by 4000 box make the RecyclerView lay out its children without
     * anything being drawn; only children that fit in that box are returned, and a missing list
     * gives an empty list.
     */
    private fun MainActivity.children(): List<View> = list()?.run { measure(0, 0); layout(0, 0, 1000, 4000); (0 until childCount).map { getChildAt(it) } }.orEmpty()

    /**
     * A row without a cloudBookTitle view is read as a bare TextView itself.
     */
    private fun MainActivity.rows() = children().map { (it.findViewById(R.id.cloudBookTitle) ?: it as TextView).text.toString() }

    /**
     * first throws NoSuchElementException when no laid-out row has that title, so a test stops
     * there rather than clicking another row.
     */
    private fun MainActivity.row(title: String) = children().first { it.findViewById<TextView>(R.id.cloudBookTitle)?.text == title }

    private fun MainActivity.header() = findViewById<TextView>(R.id.cloudHeader).text.toString()

    /**
     * The newest alert dialog must carry the expected title before its positive button is pressed,
     * so a click never confirms a different dialog.
     */
    private fun confirmLatestDialog(title: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(title, shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun myCloudListsItsBooksASeriesAsOnePackAndRestoresABookToTheShelf() {
        val activity = openMyCloud()
        // Three books make two rows: 105 is one row, while the series books 107 and 108 collapse
        // into a single pack row; the header still counts every book.
        assertEquals(listOf("Home Monthly 5", "Star Academy (2 books)"), activity.rows())
        assertEquals("My Cloud: all books (3)", activity.header())
        activity.row("Home Monthly 5").findViewById<View>(R.id.cloudRestoreButton).performClick()
        waitUntil { activity.rows() == listOf("Star Academy (2 books)") }
        // Restoring removes only 105 from the server's my_cloud array and leaves the pack's two
        // books in their order.
        assertEquals("105 is back on the shelf", listOf(107, 108), ids("my_cloud"))
    }

    @Test
    fun anOpenedPackDeletesAPaidBookForeverOnlyAfterTheWarningAndAFreeOneAtOnce() {
        val activity = openMyCloud()
        activity.row("Star Academy (2 books)").performClick()
        // Opening the pack replaces the list with its two books plus a Back row, three rows in
        // all.
        waitUntil { activity.rows().size == 3 }
        assertEquals(setOf("Back", "Star Academy 1", "Star Academy 2"), activity.rows().toSet())
        activity.row("Star Academy 2").findViewById<View>(R.id.cloudDeleteButton).performClick()
        // 108 is the paid book, so its delete waits for the Warning dialog; after it,
        // deleted_books holds only 108.
        confirmLatestDialog("Warning")
        waitUntil { activity.rows().toSet() == setOf("Back", "Star Academy 1") }
        assertEquals(listOf(108), ids("deleted_books"))

        // Kept so the identity check below can show that deleting the free 107 opens no new
        // dialog.
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        activity.row("Star Academy 1").findViewById<View>(R.id.cloudDeleteButton).performClick()
        // With both books gone the pack closes and the list returns to the top level, where only
        // 105 is left.
        waitUntil { activity.rows() == listOf("Home Monthly 5") }
        assertTrue("no second warning", ShadowAlertDialog.getLatestAlertDialog() === warning)
        assertEquals(listOf(108, 107), ids("deleted_books"))
    }

    @Test
    fun aSearchListsTheMatchingBooksAndTheListLoadsItsNextPageAtItsEnd() {
        putExtraBooksInCloud(201..211)
        val activity = openMyCloud()
        activity.list().scrollToPosition(9)
        // 13 rows: 105, the pack and the eleven extras 201 to 211; scrolling to position 9 makes
        // the list ask for more until every row is in.
        waitUntil { activity.list().adapter!!.itemCount == 13 }

        activity.findViewById<EditText>(R.id.cloudSearchText).apply { setText("Extra 21") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The match is on a part of the title: "Extra 21" finds 210 and 211 but none of 201 to
        // 209.
        waitUntil { activity.rows() == listOf("Extra 210", "Extra 211") }
        assertEquals("Search result: Extra 21 (2)", activity.header())
    }

    @Test
    fun deleteAllFreeBooksAfterItsConfirmDeletesOnlyTheFreeOnes() {
        val activity = openMyCloud()
        activity.findViewById<View>(R.id.cloudManageButton).performClick()
        // Item 1 of the manage menu deletes all free books; only 107 is free, so the pack keeps
        // 108 alone and reads "(1 books)".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(1)
        confirmLatestDialog("Confirm delete all free books from My Cloud")
        waitUntil { activity.rows() == listOf("Home Monthly 5", "Star Academy (1 books)") }
        assertEquals(listOf(107), ids("deleted_books"))
    }

    @Test
    fun restoreAllAfterItsConfirmEmptiesMyCloud() {
        val activity = openMyCloud()
        activity.findViewById<View>(R.id.cloudManageButton).performClick()
        // Item 0 of the manage menu restores everything; afterwards the empty text shows, no row
        // is laid out and the server's my_cloud is empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(0)
        confirmLatestDialog("Confirm restore all books to My Shelf")
        waitUntil { activity.findViewById<View>(R.id.cloudEmptyText).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), activity.rows())
        assertEquals(emptyList<Int>(), ids("my_cloud"))
    }

    @Test
    fun aNextPageThatComesAfterABookWasRestoredDoesNotLeaveTheListLoading() {
        putExtraBooksInCloud(201..225)
        val activity = openMyCloud()
        activity.list().scrollToPosition(9)
        // 27 rows in all (105, the pack and 201 to 225); after the scroll to position 9 the list
        // holds 20 of them.
        waitUntil { activity.list().adapter!!.itemCount == 20 }

        // A book is restored; the server moves it, and the list's end comes into view before the app hears back,
        // so the next page is asked for with 20 books loaded and answered after the list has dropped to 19.
        val inCloud = ids("my_cloud").size
        activity.list().getChildAt(0).findViewById<View>(R.id.cloudRestoreButton).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        // Polls the server's my_cloud size under the monitor of state until the restore has landed
        // there, giving up after 30 seconds.
        while (synchronized(state) { ids("my_cloud").size } == inCloud && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // While this block holds the monitor of state, the list is scrolled to its last row, which
        // asks for the next page with 20 rows loaded, and the restore's reply then drops the list
        // to 19.
        synchronized(state) {
            activity.list().scrollToPosition(19)
            activity.rows()
            waitUntil { activity.list().adapter!!.itemCount == 19 }
        }
        // That page's answer is dropped; at the list's end the page is asked for again from the 19 books left.
        waitUntil { activity.list().scrollToPosition(18); activity.rows(); activity.list().adapter!!.itemCount > 19 }
    }
}
