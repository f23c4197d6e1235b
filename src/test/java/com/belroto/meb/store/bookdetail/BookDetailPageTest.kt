/*
 * Launches MainActivity under Robolectric with a route in the "activity_navigation_uri" extra. It
 * then checks the book-detail page's views against the data held by serverRule, and checks that
 * taps change that server's JSON state. `open` sets the session token, launches, and blocks until
 * the title is bound. `wishes`, `shelf`, `latestAlert` and `findInDialogs` read the server's state
 * and the dialogs Robolectric has recorded. Rows further down the page have no views until laid
 * out, so several tests find the page's RecyclerView as an ancestor of the title, scroll it, and
 * poll until the wanted row appears.
 */
package com.belroto.meb.store.bookdetail

import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import com.google.gson.JsonObject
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
import server.StandInServerRule
import server.waitUntil
import unnamed.Session

/** The book-detail page, opened by its route on the main screen, and what its buttons do on the server. */
@RunWith(RobolectricTestRunner::class)
class BookDetailPageTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * A getter, not a stored value, so every read sees state changed after the page was opened.
     */
    private val state: JsonObject get() = serverRule.server.state

    /**
     * The token defaults to ann's; passing null opens the page logged out, as the sample test
     * does.
     */
    private fun open(uri: String, token: String? = "token-ann"): MainActivity {
        // Set before the activity is built so the page's first requests already carry this token.
        Session.current().token = token
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("activity_navigation_uri", uri)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // setup() can return before the server's reply is bound, so a non-empty title marks the
        // detail data as loaded.
        waitUntil { activity.findViewById<TextView>(R.id.bookTitle)?.text?.isNotEmpty() == true }
        return activity
    }

    /**
     * A user with no wishlist array gives an empty list instead of null, so `in` checks need no
     * null handling; wishlists are keyed by user id, e.g. "mebuser-1".
     */
    private fun wishes(userId: String) = state.getAsJsonObject("wishlists").getAsJsonArray(userId)?.map { it.asInt }.orEmpty()

    /**
     * Shelves are keyed by a user name such as "ann", not by the user id that wishlists and
     * follows use.
     */
    private fun shelf(user: String) = state.getAsJsonObject("shelves").getAsJsonArray(user)?.map { it.asJsonObject }.orEmpty()

    /**
     * Joins title and message with ": " and drops empty parts. Title "Contents" with message "The
     * Ferry  1\nHigh Water  37" gives the string expected at 79; with no alert shown the result is
     * null.
     */
    private fun latestAlert(): String? = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.let {
        listOf(shadowOf(it).title, shadowOf(it).message).filterNot { t -> t.isNullOrEmpty() }.joinToString(": ")
    }

    @Test
    fun theRouteShowsTheServersBook() {
        val activity = open("meb:pager_detail/101")
        assertEquals("River Town", activity.findViewById<TextView>(R.id.bookTitle).text.toString())
        assertEquals("Mali Sun", activity.findViewById<TextView>(R.id.bookAuthors).text.toString())
        assertEquals("฿120", activity.findViewById<Button>(R.id.buyButton).text.toString())
    }

    @Test
    fun aFollowToggleFollowsOnTheServerAndTheEditFollowPageListsIt() {
        val activity = open("meb:pager_detail/101")
        // The option button opens a popup menu; the test picks the item titled "Follow" and calls
        // the popup's click listener with it.
        activity.findViewById<android.view.View>(R.id.optionMenuButton).performClick()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick((0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == "Follow" })
        // The follow dialog's checkbox is labelled with the book's publisher once its data
        // arrives.
        waitUntil { (findInDialogs(R.id.followPublisherButton) as CheckBox?)?.text?.toString() == "North Press" }
        findInDialogs(R.id.followPublisherButton)!!.performClick()
        // The follow is stored under the user id and the "publisher" type, and exactly one entry
        // is expected.
        waitUntil { state.getAsJsonObject("follows").getAsJsonObject("mebuser-1")?.getAsJsonArray("publisher")?.size() == 1 }
        // A separate activity on the edit-follow route reads from the same server, so finding the
        // publisher there shows the follow was saved.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("activity_navigation_uri", unnamed.PageUriMapper.buildEditFollowUri())
        val page = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitUntil { texts(page.window.decorView).any { it.text.toString() == "North Press" } }
    }

    @Test
    fun theContentsButtonShowsTheServersChapters() {
        val activity = open("meb:pager_detail/101")
        // Walks up from the title to the first RecyclerView ancestor, which is the page's row
        // list.
        val list = generateSequence(activity.findViewById<TextView>(R.id.bookTitle).parent) { it.parent }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // The scroll is repeated on every poll, because the row holding the contents button can
        // only be laid out once the list has its items.
        waitUntil { list.scrollToPosition(2).let { activity.findViewById<Button>(R.id.tocButton) != null } }
        activity.findViewById<Button>(R.id.tocButton).performClick()
        waitUntil { latestAlert() == "Contents: The Ferry  1\nHigh Water  37" }
    }

    @Test
    fun theWishBoxAddsAndRemovesTheBookOnTheServer() {
        val activity = open("meb:pager_detail/101")
        val wish = activity.findViewById<CheckBox>(R.id.wishButton)
        assertFalse(wish.isChecked)
        wish.performClick()
        waitUntil { 101 in wishes("mebuser-1") }
        assertTrue(wish.isChecked)
        wish.performClick()
        waitUntil { 101 !in wishes("mebuser-1") }
        assertFalse(wish.isChecked)

        // After the token is swapped for one the server does not know, a tap must leave the box
        // unchecked and book 101 off the wishlist.
        Session.current().token = "token-gone"
        wish.performClick()
        waitUntil { !wish.isChecked }
        assertFalse(101 in wishes("mebuser-1"))
    }

    @Test
    fun aFreeSampleGoesToTheShelfOnTheServer() {
        val activity = open("meb:pager_detail/101")
        activity.findViewById<Button>(R.id.sampleButton).performClick()
        // token-ann's shelf is the one keyed "ann".
        waitUntil { shelf("ann").any { it["book_id"].asInt == 101 } }
        assertTrue(shelf("ann").first { it["book_id"].asInt == 101 }["is_sample"].asBoolean)
        waitUntil { latestAlert()?.startsWith("Added to your shelf") == true }
    }

    @Test
    fun aBookWithoutASampleSaysSoAndALoggedOutUserIsAskedToLogIn() {
        // Book 102 has no sample, so the alert is matched on the given prefix and nothing may
        // reach the shelf.
        open("meb:pager_detail/102").findViewById<Button>(R.id.sampleButton).performClick()
        waitUntil { latestAlert()?.startsWith("\u0e44\u0e21\u0e48\u0e21\u0e35\u0e15\u0e31\u0e27\u0e2d\u0e22\u0e48\u0e32\u0e07") == true }
        assertTrue(shelf("ann").none { it["book_id"].asInt == 102 })

        open("meb:pager_detail/101", token = null).findViewById<Button>(R.id.sampleButton).performClick()
        waitUntil { latestAlert()?.startsWith("Not Login") == true }
    }

    @Test
    fun buyingFromTheDetailGoesThroughTheBuyFlow() {
        // Opens as ben so the purchase lands on the "ben" shelf, which must hold book 103 as a
        // non-sample entry.
        val activity = open("meb:pager_detail/103", "token-ben")
        activity.findViewById<Button>(R.id.buyButton).performClick()
        // Buying goes through a payment dialog whose coin button completes the purchase.
        waitUntil { findInDialogs(R.id.payWithCoinButton) != null }
        (findInDialogs(R.id.payWithCoinButton) as Button).performClick()
        waitUntil { shelf("ben").any { it["book_id"].asInt == 103 && !it["is_sample"].asBoolean } }
    }

    @Test
    fun theBooksPickedCommentShowsUnderTheCommentBox() {
        val activity = open("meb:pager_detail/101")
        val list = generateSequence(activity.findViewById<TextView>(R.id.bookTitle).parent) { it.parent }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // A lambda, so each call re-reads the adapter's current items.
        val items = { (list.adapter as com.belroto.meb.view.BindableRecyclerViewAdapter).items }
        // Each poll scrolls to the last row, since rows loaded later extend the list.
        waitUntil { list.scrollToPosition(list.adapter!!.itemCount - 1).let { items().any { it is unnamed.PickedCommentItem } } }
        // The picked comment must come directly after the comment box in the item list.
        assertTrue(items()[items().indexOfFirst { it is unnamed.PickedCommentItem } - 1] is unnamed.CommentBoxItem)
    }

    @Test
    fun aCommentWrittenOnThePageReachesTheServerAndShows() {
        val activity = open("meb:pager_detail/102")
        val list = generateSequence(activity.findViewById<TextView>(R.id.bookTitle).parent) { it.parent }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        waitUntil { list.scrollToPosition(list.adapter!!.itemCount - 1).let { activity.findViewById<Button>(R.id.writeCommentButton) != null } }
        activity.findViewById<Button>(R.id.writeCommentButton).performClick()
        // The comment dialog's text field is filled and its positive button submits it.
        waitUntil { findInDialogs(R.id.commentText) != null }
        (findInDialogs(R.id.commentText) as android.widget.EditText).setText("Rain all night.")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The stored comment must carry the user id that token-ann maps to.
        waitUntil { state.getAsJsonArray("comments").any { it.asJsonObject["comment_message"].asString == "Rain all night." && it.asJsonObject["user_id"].asString == "mebuser-1" } }
        // After saving, the page's last rows must show the new comment.
        waitUntil { list.scrollToPosition(list.adapter!!.itemCount - 1).let { activity.findViewById<TextView>(R.id.commentMessage)?.text?.toString() == "Rain all night." } }
    }

    @Test
    fun theAuthorsOtherBooksShowInARowAndACellOpensItsBook() {
        val activity = open("meb:pager_detail/101")
        val list = generateSequence(activity.findViewById<TextView>(R.id.bookTitle).parent) { it.parent }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // A local function, so each call re-scans the list's current text views.
        fun cellName() = texts(list).firstOrNull { it.text.toString() == "Night Rain" }
        val rows = { (list.adapter as com.belroto.meb.view.BindableRecyclerViewAdapter).items }
        // Finds the horizontal row's index, scrolls to it, and waits until its cell titled "Night
        // Rain" is bound.
        waitUntil { rows().indexOfFirst { it is com.belroto.meb.store.bookdetail.adapteritem.BookDetailHorizontalAdapterItem }.let { it >= 0 && list.scrollToPosition(it).let { cellName() != null } } }
        assertTrue(texts(list).any { it.text.toString() == "More by this author" })
        // The title text itself may not take clicks, so the walk goes up to the first ancestor
        // with a click listener.
        generateSequence(cellName() as android.view.View) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        // The cell starts a new activity on book 102's route rather than changing the current
        // page.
        assertEquals("meb:pager_detail/102", shadowOf(activity).nextStartedActivity.getStringExtra("activity_navigation_uri"))
    }

    @Test
    fun thePublishersStampsThatPayForTheBookShowAsAPromotion() {
        val activity = open("meb:pager_detail/101")
        val list = generateSequence(activity.findViewById<TextView>(R.id.bookTitle).parent) { it.parent }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        val items = { (list.adapter as com.belroto.meb.view.BindableRecyclerViewAdapter).items }
        // Waits until the stamp promotion row is bound on screen before its text is read.
        waitUntil { items().indexOfFirst { it is unnamed.PublisherStampPromotionItem }.let { it >= 0 && list.scrollToPosition(it).let { activity.findViewById<TextView>(R.id.stampSummary) != null } } }
        assertEquals("Pay with up to 36 stamps", activity.findViewById<TextView>(R.id.stampAmount).text.toString())
        assertEquals("North Press stamps accepted", activity.findViewById<TextView>(R.id.stampSummary).text.toString())
    }

    /**
     * Depth-first: a ViewGroup contributes only its descendants, and Buttons and CheckBoxes count
     * because they are TextViews.
     */
    private fun texts(view: android.view.View): List<TextView> =
        (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: listOfNotNull(view as? TextView)

    /**
     * Dialogs are searched in the order shown, and the last one containing the id wins, i.e. the
     * most recent.
     */
    private fun findInDialogs(id: Int) = org.robolectric.shadows.ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<android.view.View>(id) }.lastOrNull()
}
