package unnamed

/** The URIs each tab's root opens by prefix (the root URIs are in NavigationUris.kt). */
object ShelfUris {
    /**
     * A prefix match, so any deeper URI under the shelf root counts as a shelf URI too.
     */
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

    /**
     * The page goes into the URI by its enum name, and the router turns it back with valueOf, so
     * renaming a SettingMenu constant changes the URI.
     */
    fun getSubSettingUri(page: SettingPage) = UriFactory.createUri("meb:sub_setting_page", page.name)
}

/** A section's own page of the settings (on e-ink devices): the section's title row names it. */
typealias SettingPage = SettingMenu

/** meb:sub_setting_page/<section>: the settings page of that section. */
object SubSettingPageRouter {
    /**
     * A missing parameter passes a null section; a parameter that names no SettingMenu makes
     * valueOf throw.
     */
    fun createFragment(uri: String): androidx.fragment.app.Fragment =
        com.belroto.meb.setting.NewSettingFragment.newInstance(
            UriFactory.getParameter(UriFactory.getParams(uri, "meb:sub_setting_page"), 0)?.let { SettingMenu.valueOf(it) }
        )
}
