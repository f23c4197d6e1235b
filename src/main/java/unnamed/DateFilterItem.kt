/*
 * List item for the category date filter. It holds the current mode as an observable string and a
 * fixed selected flag.
 */
package unnamed

import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

internal class DateFilterItem(currentMode: String, val selected: Boolean) : IBaseAdapterItemWithDiffCallback {
    var currentMode = ObservableField<String>(currentMode)

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is DateFilterItem
    }

    override fun getLayoutId(): Int {
        return R.layout.category_date_filter_adapter_item
    }

    /**
     * Contents match whenever the other item is a DateFilterItem, because currentMode and selected
     * are not compared.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is DateFilterItem
    }
}
