/*
 * Builds two store pages: a series list delegated to CacheCategoryFragment, and a page of what the
 * user follows. The follow page fetches the list with the session token and draws one row per item
 * with a button. An unfollow call is always followed by a fresh load, and each load clears the
 * rows before adding new ones, so the page shows only the latest answer. Both calls run on
 * UiScope.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.mybook.model.TokenRequest
import com.belroto.meb.store.mainstore.CacheCategoryFragment
import kotlinx.coroutines.launch

/** The series page (meb:series_page): the books of one series, as a store list page keyed by the series id. */
object SeriesPageFactory {
    /**
     * The page is always CacheCondition.NEW with content type BOOK; only the page name and the two
     * cache strings vary.
     */
    fun newInstance(pageName: String, cacheValue: String, pageCache: String, isFirst: Boolean): Fragment =
        CacheCategoryFragment.newInstance(pageName, CacheValue.of(cacheValue), CachePageType.fromData(pageCache), CacheCondition.NEW, ContentType.BOOK)
}

/** One thing the user follows: an author (by name), a publisher or a series (by id). */
class FollowItem(val kind: String, val value: String, val name: String?)

class UnfollowRequest(val token: String?, val kind: String, val value: String) : BaseRequest()

/** The edit-follow page (meb:edit_follow_page): what the user follows, each with its unfollow button. */
class EditFollowFragment : Fragment() {
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        load()
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun load() {
        UiScope.launch {
            val answer = callApi<List<FollowItem>>("Follow", "userGetFollowList", TokenRequest(sessionToken()),
                object : ResponseTypeToken<ResponseBody<List<FollowItem>>>() {}.type)
            // The call may return after the fragment is gone; its views and context are then left
            // alone.
            if (!isAdded) return@launch
            list.removeAllViews()
            // A null answer, an unsuccessful status or null data all give an empty list, so the
            // page stays empty rather than failing.
            answer?.data.takeIf { answer?.status?.success == true }.orEmpty().forEach { follow ->
                list.addView(LinearLayout(requireContext()).apply {
                    // Items without a name show their value, such as a series id.
                    addView(TextView(context).apply { text = follow.name ?: follow.value })
                    addView(Button(context).apply {
                        setText(R.string.unfollow_text)
                        setOnClickListener { unfollow(follow) }
                    })
                })
            }
        }
    }

    private fun unfollow(follow: FollowItem) {
        UiScope.launch {
            callApi<Any>("Follow", "userUnfollow", UnfollowRequest(sessionToken(), follow.kind, follow.value),
                object : ResponseTypeToken<ResponseBody<Any>>() {}.type)
            // The list is reloaded whatever the unfollow answer was, so the rows show the server's
            // state after the call.
            load()
        }
    }
}
