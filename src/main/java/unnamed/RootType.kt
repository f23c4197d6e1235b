package unnamed

import com.belroto.meb.R

/** The main screen's tabs: tag names a tab's fragment, navId its bottom-bar item. */
enum class RootType(val tag: String, val navId: Int) {
    SHELF("shelf", R.id.nav_shelf),
    STORE("store", R.id.nav_store),
    MY_LIST("my_list", R.id.nav_my_list),
    SETTING("setting", R.id.nav_setting),
    CONTACT("contact", R.id.nav_contact),
    AR("ar", R.id.nav_ar),
    SCANNER("scanner", R.id.nav_scanner),
    DOWNLOAD_LIST("download_list", R.id.nav_download_list),
    COLLECTION("collection", R.id.nav_collection),
    MY_CLOUD("my_cloud", R.id.nav_my_cloud)
}
