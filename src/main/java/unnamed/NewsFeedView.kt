package unnamed

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * What shows the news feed: its list and states, and the page an item opens.
 */
interface NewsFeedView {
    fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>)
    fun closeView()
    fun goToPage(actionType: NotificationActionData.ActionType, title: String)
    fun clearViewState()
    fun showEmptyItem()
    fun showTapToRetry()
    fun hideLoading()
}

/**
 * This is the same interface under another name, so implementing either one implements both.
 */
typealias INewsFeedView = NewsFeedView

/**
 * Hears that the news-feed dialog closed.
 */
interface NewsFeedListener : DialogDismissListener
