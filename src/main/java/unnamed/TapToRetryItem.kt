/*
 * A list item for the tap-to-retry layout. Any two TapToRetryItem instances count as the same item
 * with the same contents, so a diff treats a replaced instance as unchanged.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class TapToRetryItem : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.bookdetail_tap_to_retry

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is TapToRetryItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return true
    }
}
