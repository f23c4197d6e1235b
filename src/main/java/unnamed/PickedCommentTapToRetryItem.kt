/*
 * Adapter row for the tap-to-retry placeholder of picked comments, using a tablet or phone layout
 * by its constructor flag.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class PickedCommentTapToRetryItem(private val tablet : Boolean) : IBaseAdapterItemWithDiffCallback {

    val checked = ObservableBoolean(false)

    val state = RatingItemViewModel()

    override fun getLayoutId() =
            if (tablet) R.layout.recycler_item_see_all_tap_to_retry_picked_comment_tablet
            else R.layout.picked_comment_tap_to_retry_adapter_item

    /**
     * Any two instances count as the same item with the same content, so diffing keeps one such
     * row without reporting changes.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is PickedCommentTapToRetryItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is PickedCommentTapToRetryItem
}
