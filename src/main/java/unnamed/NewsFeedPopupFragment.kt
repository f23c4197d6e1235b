/*
 * Shows news feed items passed in the arguments as a horizontal, snapping pager, one view model
 * per item. newInstance stores the items under the key from itemsArgumentKey, and onCreateView
 * reads them back with the same key. onClickNewsFeed sends a tapped item's action type and title
 * to NotificationNavigation.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter

/**
 * The news feed as a popup (meb:news_feed_popup): the items it is given, one a page, side by side; a
 * tap on one opens its page, as in the news feed.
 */
class NewsFeedPopupFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentNewsfeedPopupViewPagerBinding>(inflater, R.layout.fragment_newsfeed_popup_view_pager, container, false)
        // Missing arguments throw from requireArguments; a bundle without the list gives an empty
        // pager.
        val items = requireArguments().getParcelableArrayList<NewsFeedAdapterItem>(itemsArgumentKey()).orEmpty()
        binding.root.findViewById<RecyclerView>(R.id.newsFeedPager).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = BindableRecyclerViewAdapter(items.map(::NewsFeedPopupItemViewModel), this@NewsFeedPopupFragment)
            // Each fling stops on one item, so the horizontal list behaves like pages.
            PagerSnapHelper().attachToRecyclerView(this)
        }
        return binding.root
    }

    fun onClickNewsFeed(item: NewsFeedAdapterItem) {
        // A fragment not attached to an activity ignores the tap.
        activity?.let { NotificationNavigation.navigateByActionType(it, item.actionType, item.title) }
    }

    companion object {
        fun itemsArgumentKey() = "news_feed_popup_items"

        fun newInstance(items: List<NewsFeedAdapterItem>) = NewsFeedPopupFragment().apply {
            // The list is copied into an ArrayList because the bundle only accepts that type for
            // Parcelable lists.
            arguments = Bundle().apply { putParcelableArrayList(itemsArgumentKey(), ArrayList(items)) }
        }
    }
}
