package com.belroto.meb.newfeed

import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.NewsFeedView

/**
 * Loads the news feed into its view and opens an item's page.
 */
interface INewsFeedPresenter : IBaseRecyclerViewFragmentPresenter {
    /**
     * Null detaches the view; answers that come later then reach no view.
     */
    fun setView(view: NewsFeedView?)
    fun load()
    fun refresh()
    fun onClickNewsFeed(item: NewsFeedAdapterItem)
}
