/*
 * Drives the app under Robolectric against the server that StandInServerRule starts before each
 * test, logging in first and then waiting on the main looper for answers that arrive on other
 * threads. One test opens the main screen on the picked-comments route, checks the first row's
 * texts and follows the row's dialog to the book detail route. The other adds a comment as one
 * user, switches the session token to another user, and checks reading, voting and a refused edit.
 * The private helpers turn each callback API into a blocking call by polling a local variable with
 * waitUntil.
 */
package com.belroto.meb.store.cache

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServerRule
import server.waitUntil
import unnamed.AppHelper
import unnamed.CommentActionCallback
import unnamed.CommentItem
import unnamed.CommentListCallback
import unnamed.CommentRepository
import unnamed.Session
import com.belroto.meb.dataaccess.webservice.comment.model.UserVoteCommentData

/** The picked-comments page (its route on the main screen) and the comment rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class PickedCommentPageTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * Blocks until the login succeeds. The failure callback does nothing, so a refused login shows
     * up only as the failed assertion in waitUntil after its 30 seconds.
     */
    private fun login(name: String, password: String = "reader123") {
        var done = false
        Session.sessionHolder().login(name, password, AppHelper.getEncDeviceUuid(), { done = true }) { _, _, _ -> }
        waitUntil { done }
    }

    @Test
    fun thePageListsThePickedCommentsAndOneOpensItsBook() {
        login("reader")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The route goes to the already set-up activity as a new intent, which Robolectric
        // delivers through onNewIntent.
        controller.newIntent(Intent().putExtra("activity_navigation_uri", "meb:see_all_picked_comment_page"))
        val activity = controller.get()
        // The null-safe count keeps the poll going while the list is not yet in the layout. The
        // test expects exactly two rows for this page.
        waitUntil { (activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) == 2 }
        val row = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        // texts walks the row depth-first, so the expected list follows the order of the row's
        // TextViews in its layout.
        assertEquals(listOf("River Town", "Slow start, great ending.", "4/5"), texts(row))

        (row as android.view.ViewGroup).getChildAt(0).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.goToBook) != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.goToBook).performClick()
        // Going to the book starts another activity whose route carries the detail page and the id
        // 101 the test expects for this row.
        assertEquals("meb:pager_detail/101", shadowOf(activity).nextStartedActivity.getStringExtra("activity_navigation_uri"))
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the first page of up to ten comments of a book in DESCENDING order. A failure gives an
     * empty list, so the wait still ends and the caller's assertion fails rather than the wait
     * timing out.
     */
    private fun comments(bookId: Int): List<CommentItem> {
        var list: List<CommentItem>? = null
        CommentRepository.getComments(bookId, 10, 1, unnamed.CommentSortOrder.DESCENDING, object : CommentListCallback {
            override fun onCommentsLoaded(comments: List<CommentItem>, totalCount: Int, totalPage: Int) { list = comments }
            override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) { list = emptyList() }
        })
        waitUntil { list != null }
        return list!!
    }

    /** The outcome of a comment write: "saved" and its key, or the server's refusal. */
    private fun save(write: (CommentActionCallback) -> Unit): String {
        var outcome: String? = null
        write(object : CommentActionCallback {
            override fun onCommentSaved(commentKey: String, order: Int, rating: Int, text: String, isRatingOnly: Boolean) { outcome = "saved $commentKey" }
            override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) { outcome = description }
        })
        waitUntil { outcome != null }
        return outcome!!
    }

    @Test
    fun aCommentIsReadByOthersVotedOnceAndEditedOnlyByItsWriter() {
        login("reader")
        // If the write is refused, removePrefix leaves the description unchanged, and that
        // description becomes the key.
        val key = save { CommentRepository.addComment(102, 0, "Lovely rain.", 5, it) }.removePrefix("saved ")
        // From here on, the reads, votes and edit come from a second user, while the comment is
        // expected to keep its writer's name.
        Session.current().token = "token-ann"
        assertEquals(listOf("Lovely rain."), comments(102).map { it.getComment() })
        assertEquals("Reader", comments(102)[0].getUserName())
        // Voting twice with the same value is expected to leave a count of 1 both times, so one
        // user's vote counts once.
        repeat(2) {
            var vote: UserVoteCommentData? = null
            CommentRepository.voteComment(key, 1, object : IGenericCallback<UserVoteCommentData> {
                override fun onSuccess(response: UserVoteCommentData) { vote = response }
                override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) {}
            })
            waitUntil { vote != null }
            assertEquals(1, vote!!.vote_count)
        }
        // An edit by someone other than the writer is expected to come back as this server
        // description rather than "saved".
        assertEquals("COMMENTNotYourComment", save { CommentRepository.editComment(key, "Mine now", 1, it) })
    }
}
