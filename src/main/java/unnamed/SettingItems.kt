package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** A row of the settings page that opens or does what its menu says; a title row opens a section (e-ink). */
open class SettingMenuItem(val settingMenu: SettingMenu, val isTitleMenu: Boolean = false) : IBaseAdapterItemWithDiffCallback {
    val title: String get() = settingMenu.title

    override fun getLayoutId(): Int = R.layout.setting_option_adapter_item

    /**
     * Same menu and the exact same class: an option row and a plain row of one menu are different
     * items.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is SettingMenuItem && item.settingMenu == settingMenu && item.javaClass == javaClass

    /**
     * A plain row has no other state, so the same item means the same content.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = areItemsTheSame(item)
}

/**
 * A row that shows a setting's value: a choice (value is the chosen one's title, picked in a popup),
 * a switch (isEnable), or a plain value with an info text behind its info icon.
 */
class SettingOptionItem(
    settingMenu: SettingMenu,
    val value: String? = null,
    val isSwitch: Boolean = false,
    enabled: Boolean = false,
    val info: String? = null
) : SettingMenuItem(settingMenu) {
    val isEnable = ObservableBoolean(enabled)

    override fun getLayoutId(): Int =
        if (isSwitch) R.layout.setting_option_with_switch_adapter_item else R.layout.setting_option_adapter_item

    /**
     * Compares isEnable's current values, so a toggled switch counts as changed content.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is SettingOptionItem && areItemsTheSame(item) && item.value == value && item.isEnable.get() == isEnable.get()
}

/** A sign-in network's row with its icon: linked to the account, or not yet. */
class SettingIconItem(settingMenu: SettingMenu, val isLinked: Boolean) : SettingMenuItem(settingMenu) {
    val iconRes: Int
        get() = when (settingMenu) {
            // Any menu other than these two gets the Apple icon.
            SettingMenu.CONNECT_FACEBOOK -> R.drawable.ic_setting_facebook
            SettingMenu.CONNECT_LINE -> R.drawable.ic_setting_line
            else -> R.drawable.ic_setting_apple
        }

    override fun getLayoutId(): Int = R.layout.setting_option_with_icon_adapter_icon

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is SettingIconItem && areItemsTheSame(item) && item.isLinked == isLinked
}

/** One choice of a setting's popup; value is what the setting keeps. */
data class SettingChoice(val title: String, val value: Int, val isSelected: Boolean = false)

/** The end of the settings list. */
class SettingDivider : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = R.layout.setting_end_adapter_item

    /**
     * Any two dividers count as the same item with the same content.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is SettingDivider

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is SettingDivider
}
