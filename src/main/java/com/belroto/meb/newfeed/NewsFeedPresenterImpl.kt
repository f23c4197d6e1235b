package com.belroto.meb.newfeed

import com.belroto.meb.dataaccess.webservice.notification.NotificationAPI
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.NewsFeedView
import unnamed.Session

/**
 * Loads the logged-in user's news feed from the web service. Answers that come after the view was
 * detached are dropped.
 */
class NewsFeedPresenterImpl : INewsFeedPresenter {
    private var view: NewsFeedView? = null

    override fun setView(view: NewsFeedView?) {
        this.view = view
    }

    /**
     * Same as setView, but it takes only a non-null view.
     */
    fun attachView(view: NewsFeedView) = setView(view)

    override fun load() {
        NotificationAPI.userGetNewsFeed(Session.current().token.orEmpty(), { feed ->
            view?.updateNewsFeed(feed.map(::NewsFeedAdapterItem))
            // Loading hides only on success. A failure shows the retry row instead.
            view?.hideLoading()
        }, { _, _, _ ->
            view?.showTapToRetry()
        })
    }

    override fun refresh() = load()

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        // Clears the failed state before loading again.
        view?.clearViewState()
        load()
    }

    override fun onClickNewsFeed(item: NewsFeedAdapterItem) {
        view?.goToPage(item.actionType, item.title)
        // The item's page opens first, then the feed closes.
        view?.closeView()
    }
}
