/*
 * Robolectric tests that open the review, series and follow pages by the routes the app uses,
 * either a notification action or a navigation uri extra on MainActivity, and check which texts
 * appear. Helpers set a session token, build MainActivity from the intent, and collect every
 * TextView text by walking the view tree down from the decor view. The tests wait for texts to
 * appear and seed follows by changing the server state directly. One test holds the server state's
 * lock to delay an answer until the page is gone.
 */
package com.belroto.meb.myreview.review

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import com.belroto.meb.main.MainActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.CachePageType
import unnamed.NotificationNavigation
import unnamed.PageUriMapper
import unnamed.Session

/** The pages a book's series, follows and reviews lead to, each opened the way the program opens it. */
@RunWith(RobolectricTestRunner::class)
class ReviewAndFollowPagesTest {
    @get:Rule
    val serverRule = StandInServerRule()

    private fun open(intent: Intent): MainActivity {
        // The session token is set before the activity is created.
        Session.current().token = "token-ann"
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Pages are reached through the activity_navigation_uri extra on a MainActivity intent.
     */
    private fun route(uri: String) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("activity_navigation_uri", uri)

    /**
     * Depth first, parent before children: a view is listed, then each child's subtree in order.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Every TextView text in the window, including the rows a RecyclerView has laid out; rows not
     * yet bound are not found.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun aReplysPushOpensTheCommentWithItsReplies() {
        // A plain activity is the source, so the intent it starts can be read from its shadow.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        NotificationNavigation.navigateByActionType(from, ActionType.GoToReplyComment(101, "River Town", "c-1", 1, 1), "")
        // The recorded intent builds MainActivity as the notification would have started it.
        val activity = open(shadowOf(from).nextStartedActivity)
        waitUntil { "Slow start, great ending." in texts(activity) }
        val comment = views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Slow start, great ending." }
        // Walks up the parents to the nearest RecyclerView that holds the comment.
        val list = generateSequence(comment.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        // Scrolling to position 1 lays out the next row, so its text can appear.
        list.scrollToPosition(1)
        waitUntil { "Agreed!" in texts(activity) }
    }

    @Test
    fun theSeriesPageListsTheSeriesBooks() {
        val activity = open(route(PageUriMapper.buildSeriesPageUri("Cat Patrol", CacheValue.of("2"), CachePageType.SERIESID, false)))
        waitUntil { "Cat Patrol 1" in texts(activity) }
        // Neither another book of the series nor an unrelated book may be shown.
        assertTrue(texts(activity).none { it == "Cat Patrol 2" || it == "River Town" })
    }

    @Test
    fun theEditFollowPageUnfollowsOnTheServer() {
        // Follows are seeded for the user's key directly in the server's JSON state before the
        // page loads.
        serverRule.server.state.getAsJsonObject("follows").add("mebuser-1", JsonParser.parseString("""{"author": ["Mali Sun"], "series": [2]}"""))
        val activity = open(route(PageUriMapper.buildEditFollowUri()))
        waitUntil { "Cat Patrol" in texts(activity) && "Mali Sun" in texts(activity) }
        // The row is the name's parent, and its child 1 is the one clicked.
        val row = views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Mali Sun" }.parent as ViewGroup
        row.getChildAt(1).performClick()
        // The server's author list empties first, then the row disappears from the page.
        waitUntil { serverRule.server.state.getAsJsonObject("follows").getAsJsonObject("mebuser-1").getAsJsonArray("author").isEmpty }
        waitUntil { "Mali Sun" !in texts(activity) }
    }

    @Test
    fun leavingTheEditFollowPageBeforeItsListArrivesDoesNotCrash() {
        serverRule.server.state.getAsJsonObject("follows").add("mebuser-1", JsonParser.parseString("""{"author": ["Mali Sun"], "series": [2]}"""))
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Uncaught exceptions on the test thread are collected instead of ending the test, so a
        // crash from a late answer reaches the assertion below.
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            // The list is held at the server until the user has gone back from the page.
            synchronized(serverRule.server.state) {
                // Back is pressed and the looper run while the lock is held, so the page is gone
                // before its list can be answered.
                open(route(PageUriMapper.buildEditFollowUri())).onBackPressed()
                idle()
            }
            // A second opening, after the lock is released, must still load the list.
            val again = open(route(PageUriMapper.buildEditFollowUri()))
            waitUntil { "Mali Sun" in texts(again) }
        } finally {
            // The earlier handler is restored even if a wait fails.
            thread.uncaughtExceptionHandler = handler
        }
        // Comparing with an empty list shows any collected crash in the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun theShouldReviewPageListsUnreviewedShelfBooksAndOpensOne() {
        val activity = open(route(unnamed.createSeeAllShouldReviewUri()))
        waitUntil { "Cat Patrol 2" in texts(activity) }
        (views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Cat Patrol 2" }.parent as View).performClick()
        // Clicking the book's row starts a detail page through the uri extra; only the recorded
        // intent is checked.
        assertEquals("meb:pager_detail/104", shadowOf(activity).nextStartedActivity.getStringExtra("activity_navigation_uri"))
    }
}
