/*
 * Header row of a settings list, carrying the user name, display name and profile image URL for
 * its layout. Any two header rows count as the same item, so a diff rebinds the row in place. Its
 * contents differ only when one of those three strings differs, never on visible or expanded.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SettingHeaderItem constructor(val userName: String = "", val displayName: String = "", val profileImageUrl: String = "", val visible: Boolean = true) : IBaseAdapterItemWithDiffCallback {

    override fun getLayoutId(): Int =  R.layout.setting_header_adapter_item
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingHeaderItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingHeaderItem && userName == item.userName && displayName == item.displayName && profileImageUrl == item.profileImageUrl
    }

    val expanded = ObservableBoolean(false)

    val enabled = PublisherType.ENABLED

    init {
        Session.getInstance().isLoggedIn()
    }
}
