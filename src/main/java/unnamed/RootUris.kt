package unnamed

/** The URIs each tab's root opens by prefix (the root URIs are in NavigationUris.kt). */
object ShelfUris {
    fun isShelfUri(path: String) = path.startsWith(getMyShelfUri())
}

object ContactUris {
    fun isContactUri(path: String) = path.startsWith(getContactRootUri())
}

object ArUris {
    fun isArUri(path: String) = path.startsWith(getArRootUri())
}

object MyShelfSettingUris {
    fun isMyShelfSettingUri(path: String) = path.startsWith(SettingRoutes.getMyShelfSettingUri())
}

object SettingRoutes {
    /** Under the setting root, so the shelf prefix "meb:my_shelf" does not take it. */
    fun getMyShelfSettingUri() = getSettingUri() + "_my_shelf"
}
