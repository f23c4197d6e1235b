/*
 * Adapts a news feed item for the popup list and binds it to its own layout. Both diff checks are
 * delegated to the wrapped item, which receives the other view model as is.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

internal class NewsFeedPopupItemViewModel(val adapterItem: NewsFeedAdapterItem) : IBaseAdapterItemWithDiffCallback {
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = adapterItem.areContentsTheSame(item)
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = adapterItem.areItemsTheSame(item)
    override fun getLayoutId() = R.layout.recyclerview_item_newsfeed_popup
}
