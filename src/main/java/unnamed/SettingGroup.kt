/*
 * Holds one group of setting menus; getOptions returns that same list.
 */
package unnamed

data class SettingGroup(val settingMenus: List<SettingMenu>) {
    fun getOptions(): List<SettingMenu> = settingMenus
}
