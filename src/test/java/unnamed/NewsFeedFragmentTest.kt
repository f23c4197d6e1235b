/*
 * Hosts NewsFeedFragment in a bare activity and checks its three outcomes against the server: a
 * filled list, an empty feed and a failed load, the last two followed by a reload. The session
 * token set before the fragment starts decides which outcome comes. The reload tests then swap the
 * token and call the pull-to-refresh listener or tap the retry view.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import server.StandInServerRule
import server.idle
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class NewsFeedFragmentTest {
    @get:Rule
    val serverRule = StandInServerRule()
    private lateinit var list: FragmentRecyclerViewBinding

    /**
     * Reads the adapter's items rather than the laid-out rows, so the data can be checked before
     * the RecyclerView has laid out any children.
     */
    private val items get() = (list.recyclerView.adapter as BindableRecyclerViewAdapter).items.map { it as NewsFeedAdapterItem }

    private fun shown(view: View) = view.visibility == View.VISIBLE

    private fun openFeed(token: String) {
        Session.current().token = token
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NewsFeedFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's root view carries its binding as its tag, and through it the test reaches
        // the list, loading, retry and empty views.
        list = fragment.requireView().tag as FragmentRecyclerViewBinding
        // Waits for any of the three end states, so each test can then assert which one came.
        waitUntil { items.isNotEmpty() || shown(list.contentNotFound) || shown(list.tapToRetry) }
    }

    @Test
    fun theUsersNewsFeedLoadsNewestFirst() {
        openFeed("token-ann")
        assertEquals(listOf("New from Mali Sun", "Rainy Season Sale"), items.map { it.title })
        assertEquals(listOf(ActionType.GoToBook(102, "Night Rain"), ActionType.GoToCampaign(7, "Rainy Season Sale")), items.map { it.actionType })
        // The items arrive before the rows, so the rows are awaited separately while the looper
        // lays them out.
        waitUntil { list.recyclerView.childCount == 2 }
        assertEquals("Night Rain is out", list.recyclerView.getChildAt(0).findViewById<TextView>(R.id.message)!!.text.toString())
        assertEquals(View.GONE, list.loading.visibility)
    }

    @Test
    fun anEmptyFeedShowsNoContentAndAPullReloads() {
        openFeed("token-ben")
        assertEquals(View.VISIBLE, list.contentNotFound.visibility)
        assertEquals(View.GONE, list.recyclerView.visibility)

        Session.current().token = "token-ann"
        // The refresh listener sits in a non-public field, so it is read by reflection and called
        // directly instead of simulating a swipe.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(list.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { items.isNotEmpty() }

        assertEquals(2, items.size)
        assertEquals(View.GONE, list.contentNotFound.visibility)
        assertEquals(View.VISIBLE, list.recyclerView.visibility)
    }

    @Test
    fun aFailedLoadShowsTapToRetryAndATapReloads() {
        // A token the server does not know is expected to make the load fail.
        openFeed("no-such-token")
        assertEquals(View.VISIBLE, list.tapToRetry.visibility)
        assertEquals(View.GONE, list.loading.visibility)

        Session.current().token = "token-ann"
        list.tapToRetry.performClick()
        waitUntil { items.isNotEmpty() }

        assertEquals(2, items.size)
        assertEquals(View.GONE, list.tapToRetry.visibility)
    }
}
