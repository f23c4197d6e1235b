/*
 * Title row in a settings list for diff callbacks: any two title rows count as the same item, and
 * their contents match only when the titles are equal.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SettingOptionTitleItemViewModel(
    val title: String
) : IBaseAdapterItemWithDiffCallback {

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingOptionTitleItemViewModel
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingOptionTitleItemViewModel && item.title == this.title
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_option_title_adapter_item
    }

}
