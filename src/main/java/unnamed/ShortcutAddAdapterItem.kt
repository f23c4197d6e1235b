/*
 * Fixed add-shortcut row in store settings; any two instances compare equal in identity and
 * content, so a diffing adapter treats it as unchanged.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

internal class ShortcutAddAdapterItem : IBaseAdapterItemWithDiffCallback {

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is ShortcutAddAdapterItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is ShortcutAddAdapterItem
    }

    override fun getLayoutId(): Int = R.layout.store_setting_add_shortcut_adapter_item

}
