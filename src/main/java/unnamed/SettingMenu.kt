/*
 * Lists every row and section title the settings page can show, each tied to a string resource.
 * SettingManager picks which constants appear and in what order, depending on sign-in and device,
 * and builds the preference keys for switches and refresh counts from each constant's name.
 * Renaming a constant therefore orphans the value already stored under its old key. The row
 * classes compare items by their constant.
 */
package unnamed

import com.belroto.meb.R

/**
 * The rows of the settings page, each with its title. The settings list (SettingManager) groups
 * them into sections; the five *_TITLE_MENU rows stand for whole sections on the e-ink page.
 */
enum class SettingMenu(val titleRes: Int) {
    /**
     * LOGIN and REGISTER make up the whole account section while nobody is signed in.
     */
    LOGIN(R.string.setting_login),
    REGISTER(R.string.setting_register),
    /**
     * Shown only when signed in; among the CONNECT_* rows, SettingIconItem gives Facebook and Line
     * their own icons and falls back to the Apple one for any other constant.
     */
    EDIT_PROFILE(R.string.setting_edit_profile),
    CHANGE_PASSWORD(R.string.setting_change_password),
    CONNECT_FACEBOOK(R.string.setting_connect_facebook),
    CONNECT_LINE(R.string.setting_connect_line),
    CONNECT_APPLE(R.string.setting_connect_apple),
    LOGOUT(R.string.setting_logout),

    /**
     * Shown only when signed in; otherwise the profile section is an empty group.
     */
    MY_ORDER_HISTORY(R.string.setting_my_order_history),
    MY_SUBSCRIPTION(R.string.setting_my_subscription),
    MY_BUFFET(R.string.setting_my_buffet),
    MY_PRIVILEGE(R.string.setting_my_privilege),
    MY_THE_ONE(R.string.setting_my_the_one),
    MY_MEB_STAMP(R.string.setting_my_meb_stamp),
    MY_MEB_COIN(R.string.setting_my_meb_coin),

    PREFERRED_READING_FORMAT(R.string.setting_preferred_reading_format),
    /**
     * KEEP_SCREEN_ON and SHOW_EPUB_PAGE_NUMBER read true until the user changes them, e.g. key
     * "option_KEEP_SCREEN_ON"; other switches read false.
     */
    KEEP_SCREEN_ON(R.string.setting_keep_screen_on),
    SHOW_EPUB_PAGE_NUMBER(R.string.setting_show_epub_page_number),
    EPUB_LIGHT_MODE(R.string.setting_epub_light_mode),
    VERTICAL_SCROLL_READER(R.string.setting_vertical_scroll_reader),
    INVERT_BACKGROUND_COLOR_PDF(R.string.setting_invert_background_color_pdf),
    SHOW_HORIZONTAL_RED_LINE_PDF(R.string.setting_show_horizontal_red_line_pdf),
    CHANGE_PAGE_BY_VOLUME(R.string.setting_change_page_by_volume),
    /**
     * Both refresh rows appear only on e-ink devices and keep their counts under "refresh_count_"
     * plus the name, with 5 when nothing is stored yet.
     */
    REFRESH_PAGE_EPUB(R.string.setting_refresh_page_epub),
    REFRESH_PAGE_PDF(R.string.setting_refresh_page_pdf),

    SORT_MY_SHELF(R.string.setting_sort_my_shelf),
    SORT_BOOK_SERIES(R.string.setting_sort_book_series),
    /**
     * The sync and thumbnail rows need a signed-in user; DOWNLOAD_MANAGER always ends the shelf
     * section.
     */
    SYNC_MY_SHELF(R.string.setting_sync_my_shelf),
    SYNC_ALL_SHELF_STATUS(R.string.setting_sync_all_shelf_status),
    SYNC_READING_PAGE(R.string.setting_sync_reading_page),
    REFRESH_BOOK_THUMBNAILS(R.string.setting_refresh_book_thumbnails),
    DOWNLOAD_MANAGER(R.string.setting_download_manager),

    MOBILE_NETWORK(R.string.setting_mobile_network),
    MOVE_TO_SD_CARD(R.string.setting_move_to_sd_card),
    NOTIFICATION_SETTING(R.string.setting_notification),

    CHANGE_LANGUAGE(R.string.setting_change_language),
    MY_DEVICE(R.string.setting_my_device),
    CONTACT_US(R.string.setting_contact_us),
    RATE_US(R.string.setting_rate_us),
    APP_VERSION(R.string.setting_app_version),

    MY_PROFILE_TITLE_MENU(R.string.setting_section_profile),
    READER_TITLE_MENU(R.string.setting_section_reader),
    MY_SHELF_TITLE_MENU(R.string.setting_section_my_shelf),
    ADVANCE_TITLE_MENU(R.string.setting_section_advance),
    GENERAL_TITLE_MENU(R.string.setting_section_general);

    /**
     * Looked up through ResourceStrings on every read, not cached in the constant.
     */
    val title: String get() = ResourceStrings.getString(titleRes)
}
