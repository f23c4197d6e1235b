package com.belroto.meb.store.mainstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.R
import com.google.android.material.tabs.TabLayout
import unnamed.StorePagerAdapter

/**
 * The store's root page: the toolbar_store_main toolbar over a pager of the store's tabs
 * (StorePagerAdapter). With a campaign id above 0 it is a campaign's page: one tab, the campaign's
 * name in the toolbar.
 */
class StoreMainFragment : Fragment() {
    /**
     * -1 when absent; only a value above 0 counts as a campaign.
     */
    private val campaignId get() = requireArguments().getInt(KEY_CAMPAIGN_ID, -1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_store_root, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar title is set only when one was passed; otherwise the layout's text stays.
        requireArguments().getString(KEY_TITLE)?.let { view.findViewById<TextView>(R.id.storeToolbarTitle).text = it }
        val pager = view.findViewById<ViewPager>(R.id.storePager)
        pager.adapter = StorePagerAdapter(childFragmentManager, requireArguments().getString(KEY_STORE_ID), campaignId)
        view.findViewById<TabLayout>(R.id.storeTabs).apply {
            setupWithViewPager(pager)
            // A campaign's page has a single tab, so the tab strip is hidden.
            visibility = if (campaignId > 0) View.GONE else View.VISIBLE
        }
    }

    /** Back in front when a page over it closes: the tabs reload their shortcuts, which that page may have edited. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only NewStoreTotalTabFragment children reload; other child fragments are left as they
        // are.
        if (!hidden) childFragmentManager.fragments.filterIsInstance<NewStoreTotalTabFragment>().forEach { it.presenter.loadShortcut() }
    }

    companion object {
        private const val KEY_STORE_ID = "store_id"
        private const val KEY_CAMPAIGN_ID = "campaign_id"
        private const val KEY_TITLE = "title"

        /**
         * The defaults give a plain store page: no store id, campaign -1 and no title.
         */
        fun newInstance(storeId: String? = null, campaignId: Int = -1, title: String? = null) = StoreMainFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_STORE_ID, storeId)
                putInt(KEY_CAMPAIGN_ID, campaignId)
                putString(KEY_TITLE, title)
            }
        }
    }
}
