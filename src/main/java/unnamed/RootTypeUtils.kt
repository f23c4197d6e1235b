package unnamed

import android.view.Menu

object RootTypeUtils {

    /** Adds one bottom bar item per tab, in the given order. */
    fun addToMenu(menu: Menu, rootTypes: List<RootType>) {
        // The list index becomes the menu order, so the bar keeps the list's order whatever the
        // navIds are.
        rootTypes.forEachIndexed { order, rootType ->
            menu.add(Menu.NONE, rootType.navId, order, rootType.titleRes).setIcon(rootType.iconRes)
        }
    }

    /**
     * Null for a tag that no tab has.
     */
    fun fromTag(tag: String): RootType? = RootType.values().find { it.tag == tag }

    /** The navigation URI that opens the tab itself. */
    fun toRootUri(rootType: RootType): String = when (rootType) {
        RootType.SHELF -> getMyShelfUri()
        RootType.STORE -> getStoreUri()
        RootType.MY_LIST -> getMyListUri()
        RootType.SETTING -> getSettingUri()
        RootType.CONTACT -> getContactRootUri()
        RootType.AR -> getArRootUri()
        RootType.SCANNER -> getScannerRootUri()
        RootType.DOWNLOAD_LIST -> createDownloadUri()
        RootType.COLLECTION -> "meb:collection"
        RootType.MY_CLOUD -> getMyCloudUri()
    }
}
