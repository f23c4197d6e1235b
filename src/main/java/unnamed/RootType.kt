/*
 * Each tab of the main screen carries its root fragment's tag, its bottom bar item id, its title
 * and its icon. RootTypeUtils.addToMenu turns a chosen list of tabs into bar items in list order.
 */
package unnamed

import com.belroto.meb.R

/**
 * The tabs of the main screen. tag names the tab's root fragment; navId is its bottom bar item.
 */
enum class RootType(val tag: String, val navId: Int, val titleRes: Int, val iconRes: Int) {
    /**
     * Tags differ, so fromTag matches one entry. A new entry also needs its own branch in
     * toRootUri, whose when has no else.
     */
    SHELF("tab_shelf", R.id.nav_shelf, R.string.tab_shelf, R.drawable.ic_tab_shelf),
    STORE("tab_store", R.id.nav_store, R.string.tab_store, R.drawable.ic_tab_store),
    MY_LIST("tab_my_list", R.id.nav_my_list, R.string.tab_my_list, R.drawable.ic_tab_my_list),
    SETTING("tab_setting", R.id.nav_setting, R.string.tab_setting, R.drawable.ic_tab_setting),
    CONTACT("tab_contact", R.id.nav_contact, R.string.tab_contact, R.drawable.ic_tab_contact),
    AR("tab_ar", R.id.nav_ar, R.string.tab_ar, R.drawable.ic_tab_ar),
    SCANNER("tab_scanner", R.id.nav_scanner, R.string.tab_scanner, R.drawable.ic_tab_scanner),
    DOWNLOAD_LIST("tab_download_list", R.id.nav_download_list, R.string.tab_download_list, R.drawable.ic_tab_download_list),
    COLLECTION("tab_collection", R.id.nav_collection, R.string.tab_collection, R.drawable.ic_tab_collection),
    MY_CLOUD("tab_my_cloud", R.id.nav_my_cloud, R.string.tab_my_cloud, R.drawable.ic_tab_my_cloud)
}
