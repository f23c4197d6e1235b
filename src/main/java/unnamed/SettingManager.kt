package unnamed

import android.content.Context
import com.belroto.meb.R

/** The orders the shelf can show its books in. */
enum class SortOption(val titleRes: Int) {
    SORT_BY_RECENT_ACTIVITY(R.string.setting_sort_recent_activity),
    SORT_BY_TITLE(R.string.setting_sort_title),
    SORT_BY_AUTHOR(R.string.setting_sort_author),
    SORT_BY_PUBLISHER(R.string.setting_sort_publisher),
    SORT_BY_CATEGORY(R.string.setting_sort_category),
    SORT_BY_BOUGHT_DATE(R.string.setting_sort_bought_date)
}

/**
 * The choices the user makes on the settings page, kept in the app's settings ("app_settings") and
 * read back by the screens they change (the shelf's order, the readers' switches and e-ink
 * refreshes), and the page's rows by section for who is signed in.
 */
class SettingManager private constructor() {
    /**
     * Fetched on every use, so nothing is held before the app's context exists.
     */
    private fun preferences() = AppHelper.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * Stored as the ordinal. Reordering or inserting SortOption constants changes which order an
     * old stored value means. A value out of range falls back to recent activity.
     */
    var sortOption: SortOption
        get() = SortOption.values().getOrNull(preferences().getInt("shelf_sort", 0)) ?: SortOption.SORT_BY_RECENT_ACTIVITY
        set(value) = preferences().edit().putInt("shelf_sort", value.ordinal).apply()

    /** The order of a series' books: 0 the first issue first, 1 the latest first. */
    var seriesSortOption: Int
        get() = preferences().getInt("series_sort", 0)
        set(value) = preferences().edit().putInt("series_sort", value).apply()

    /** After how many pages an e-ink reader ([menu] REFRESH_PAGE_EPUB or _PDF) redraws the whole screen. */
    fun getRefreshPageCount(menu: SettingMenu): Int = preferences().getInt("refresh_count_${menu.name}", 5)

    /**
     * The key holds the constant's name, for example "refresh_count_REFRESH_PAGE_PDF", so renaming
     * a SettingMenu constant drops its stored count.
     */
    fun setRefreshPageCount(menu: SettingMenu, count: Int) = preferences().edit().putInt("refresh_count_${menu.name}", count).apply()

    /** A reader's switch: keeping the screen on and showing the EPUB page number are on at first. */
    fun isOptionEnabled(menu: SettingMenu): Boolean =
        preferences().getBoolean("option_${menu.name}", menu == SettingMenu.KEEP_SCREEN_ON || menu == SettingMenu.SHOW_EPUB_PAGE_NUMBER)

    /**
     * This uses the same key rule as the refresh count: one boolean per menu name.
     */
    fun setOptionEnabled(menu: SettingMenu, enabled: Boolean) = preferences().edit().putBoolean("option_${menu.name}", enabled).apply()

    /** The rows of each section: a signed-in user's account and pages, or logging in and registering. */
    internal fun getSettingList(): SettingListViewModel {
        // Read once, so every section agrees on the signed-in state.
        val loggedIn = Session.isLoggedIn()
        val account = if (loggedIn) listOf(
            SettingMenu.EDIT_PROFILE, SettingMenu.CHANGE_PASSWORD, SettingMenu.CONNECT_FACEBOOK,
            SettingMenu.CONNECT_LINE, SettingMenu.CONNECT_APPLE, SettingMenu.LOGOUT
        ) else listOf(SettingMenu.LOGIN, SettingMenu.REGISTER)
        val profile = if (loggedIn) listOf(
            SettingMenu.MY_ORDER_HISTORY, SettingMenu.MY_SUBSCRIPTION, SettingMenu.MY_BUFFET, SettingMenu.MY_PRIVILEGE,
            SettingMenu.MY_THE_ONE, SettingMenu.MY_MEB_STAMP, SettingMenu.MY_MEB_COIN
        ) else emptyList()
        // The two e-ink refresh rows are added only on e-ink devices, after the common reader
        // rows.
        val reader = listOf(
            SettingMenu.PREFERRED_READING_FORMAT, SettingMenu.KEEP_SCREEN_ON, SettingMenu.SHOW_EPUB_PAGE_NUMBER,
            SettingMenu.EPUB_LIGHT_MODE, SettingMenu.VERTICAL_SCROLL_READER, SettingMenu.INVERT_BACKGROUND_COLOR_PDF,
            SettingMenu.SHOW_HORIZONTAL_RED_LINE_PDF, SettingMenu.CHANGE_PAGE_BY_VOLUME
        ) + if (DeviceFlags.isEinkDevice) listOf(SettingMenu.REFRESH_PAGE_EPUB, SettingMenu.REFRESH_PAGE_PDF) else emptyList()
        // The sync rows need an account. The download manager always ends this section.
        val shelf = listOf(SettingMenu.SORT_MY_SHELF, SettingMenu.SORT_BOOK_SERIES) + (if (loggedIn) listOf(
            SettingMenu.SYNC_MY_SHELF, SettingMenu.SYNC_ALL_SHELF_STATUS, SettingMenu.SYNC_READING_PAGE, SettingMenu.REFRESH_BOOK_THUMBNAILS
        ) else emptyList()) + SettingMenu.DOWNLOAD_MANAGER
        val advance = listOf(SettingMenu.MOBILE_NETWORK, SettingMenu.MOVE_TO_SD_CARD, SettingMenu.NOTIFICATION_SETTING)
        val general = listOf(SettingMenu.MY_DEVICE, SettingMenu.CONTACT_US, SettingMenu.RATE_US, SettingMenu.APP_VERSION)
        // The page's sections come in this order: account, profile, reader, shelf, advance,
        // general. When signed out, the profile section is empty.
        return SettingListViewModel(
            SettingGroup(account), SettingGroup(profile), SettingGroup(reader),
            SettingGroup(shelf), SettingGroup(advance), SettingGroup(general)
        )
    }

    companion object {
        /**
         * lazy is synchronized by default, so all threads share one instance.
         */
        private val shared by lazy { SettingManager() }

        @JvmStatic
        fun getInstance(): SettingManager = shared
    }
}
