/*
 * A cart list item for a "see all" button. Its text and visibility are set after construction.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SeeAllButtonItem : IBaseAdapterItemWithDiffCallback {
    var text: String = ""
    var visible: Boolean = false

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SeeAllButtonItem
    }

    /**
     * Only a change of text counts as new content; a change of visible alone is not seen as a
     * difference.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return if (item is SeeAllButtonItem) {
            item.text == text
        } else {
            false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.recyclerview_mycart_see_all_button_adapteritem
    }
}
