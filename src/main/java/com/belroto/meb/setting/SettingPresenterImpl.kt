/*
 * Presenter for the settings page: it builds the page's rows, routes taps on them, and stores the
 * choices the user makes. getSettingItems assembles the header, the account rows, the titled
 * groups and the closing rows, and buildItemsFor turns each SettingMenu into a row of the right
 * kind, using choicesFor for rows that offer a pick. A tap goes through onClickSettingOption,
 * which acts at once, flips a switch, or opens a popup. The popup's pick comes back through
 * onClickDialogSettingOption, which writes it to the settings and redraws the list. Work that
 * needs the server runs through online, and every showLoading is paired with hideLoading on both
 * success and failure.
 */
package com.belroto.meb.setting

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.kyleduo.switchbutton.SwitchButton
import unnamed.AppHelper
import unnamed.DeviceFlags
import unnamed.DismissResult
import unnamed.FacebookLoginResult
import unnamed.LocaleUtil
import unnamed.LocalizationHelper
import unnamed.MatchLineCallback
import unnamed.NoArgCallback
import unnamed.PageUriMapper
import unnamed.ResourceStrings
import unnamed.Session
import unnamed.SettingChoice
import unnamed.SettingDivider
import unnamed.SettingHeaderItem
import unnamed.SettingIconItem
import unnamed.SettingMenu
import unnamed.SettingMenuItem
import unnamed.SettingOptionItem
import unnamed.SettingOptionTitleItemViewModel
import unnamed.SortOption
import unnamed.SyncFailure
import unnamed.createDownloadUri
import unnamed.createWebViewUri

/**
 * The settings page: its rows for who is signed in, what each row does, and the choices, which
 * it keeps in the app's settings (SettingManager, Session.settings(), the language).
 */
class SettingPresenterImpl(private val view: ISettingView) : ISettingPresenter {
    /**
     * These are getters, not stored fields, so each use asks Session again and always gets the
     * manager Session holds at that moment.
     */
    private val settingManager get() = Session.getSettingManager()
    private val userManager get() = Session.getUserManager()

    // region List
    override fun getSettingItems(): List<IBaseAdapterItemWithDiffCallback> {
        // user is null when nobody is signed in; the header then gets empty name and email and
        // false as its last argument.
        val user = userManager.getCurrentUser()
        val settingList = settingManager.getSettingList()
        val items = ArrayList<IBaseAdapterItemWithDiffCallback>()
        // The header is always the first row; orEmpty turns a missing user or picture into empty
        // strings rather than null.
        items.add(SettingHeaderItem(user?.getName().orEmpty(), user?.getEmail().orEmpty(), userManager.getProfileImage(false).orEmpty(), user != null))
        // LOGOUT is removed from the account group so that it appears only once, at the bottom
        // next to the language row.
        items.addAll(buildItemsFor(settingList.getAccountList().getOptions().filter { it != SettingMenu.LOGOUT }))
        // The order of these pairs is the order of the groups on the page; a group with no options
        // is dropped so that no title stands above an empty section.
        listOf(
            SettingMenu.MY_PROFILE_TITLE_MENU to settingList.getProfileList(),
            SettingMenu.READER_TITLE_MENU to settingList.getReaderList(),
            SettingMenu.MY_SHELF_TITLE_MENU to settingList.getMyshelfList(),
            SettingMenu.ADVANCE_TITLE_MENU to settingList.getAdvanceList(),
            SettingMenu.GENERAL_TITLE_MENU to settingList.getGeneralList()
        ).filter { it.second.getOptions().isNotEmpty() }.forEach { (title, group) ->
            items.add(SettingOptionTitleItemViewModel(title.title))
            items.addAll(buildItemsFor(group.getOptions()))
        }
        // Language and logout always come last, and the logout row only appears when signed in
        // (see buildItemsFor).
        items.addAll(buildItemsFor(listOf(SettingMenu.CHANGE_LANGUAGE, SettingMenu.LOGOUT)))
        items.add(SettingDivider())
        return items
    }

    /**
     * Maps each menu to one row, and a null list gives an empty result. The specific branches are
     * checked before SWITCHES and else, so a menu matches the first branch that fits. For example,
     * SORT_MY_SHELF reaches else, choicesFor returns its list, and the row shows the selected
     * choice's title. A menu without choices becomes a plain SettingMenuItem.
     */
    override fun buildItemsFor(items: List<SettingMenu>?): List<IBaseAdapterItemWithDiffCallback> {
        // The user info is read once for all three link rows; with no user every link row shows as
        // not linked.
        val info = userManager.getCurrentUser()?.info
        return items.orEmpty().mapNotNull { menu ->
            when (menu) {
                // mapNotNull drops this row when signed out.
                SettingMenu.LOGOUT -> if (Session.isLoggedIn()) SettingMenuItem(menu) else null
                // A provider counts as linked when its id field on the user info is non-null.
                SettingMenu.CONNECT_FACEBOOK -> SettingIconItem(menu, info?.facebook_id != null)
                SettingMenu.CONNECT_LINE -> SettingIconItem(menu, info?.line_user_id != null)
                SettingMenu.CONNECT_APPLE -> SettingIconItem(menu, info?.apple_user_id != null)
                in SWITCHES -> SettingOptionItem(menu, isSwitch = true, enabled = settingManager.isOptionEnabled(menu))
                SettingMenu.APP_VERSION -> SettingOptionItem(menu, value = appVersion())
                SettingMenu.MOVE_TO_SD_CARD -> SettingOptionItem(menu, info = ResourceStrings.getString(R.string.setting_move_to_sd_card_info))
                else -> choicesFor(menu)?.let { choices -> SettingOptionItem(menu, value = choices.firstOrNull { it.isSelected }?.title) }
                    ?: SettingMenuItem(menu)
            }
        }
    }

    /**
     * The list is redrawn only after the user manager's refresh calls back.
     */
    override fun refreshSettings() = userManager.refresh { view.refreshList() }

    /**
     * versionName may be null, and orEmpty then shows an empty string.
     */
    private fun appVersion() = AppHelper.getContext().run { packageManager.getPackageInfo(packageName, 0).versionName.orEmpty() }
    // endregion

    // region Choices
    /** The choices of a row that has them, the kept one selected; null for the other rows. */
    fun choicesFor(menu: SettingMenu): List<SettingChoice>? = when (menu) {
        SettingMenu.CHANGE_LANGUAGE -> getLanguages()
        SettingMenu.SORT_MY_SHELF -> getSortShelfModes()
        SettingMenu.SORT_BOOK_SERIES -> getSortBookSeriesModes()
        SettingMenu.MOBILE_NETWORK -> getNetworkTypes()
        SettingMenu.PREFERRED_READING_FORMAT -> getReadingFormats()
        // getRefreshCounts leaves selection unset, so it is set here by value, not by index. With
        // a stored count of 5 for REFRESH_PAGE_PDF, the third choice (5) is selected. Each refresh
        // row reads its own stored count.
        SettingMenu.REFRESH_PAGE_EPUB, SettingMenu.REFRESH_PAGE_PDF ->
            getRefreshCounts().map { it.copy(isSelected = it.value == settingManager.getRefreshPageCount(menu)) }
        else -> null
    }

    /**
     * Each choice's value is its index in titles, and it is selected when the index equals
     * selected. With two titles and selected 1, the second is marked; a selected value outside the
     * range marks none. The stored settings below must therefore be these indexes.
     */
    private fun choices(titles: List<Int>, selected: Int) =
        titles.mapIndexed { index, title -> SettingChoice(ResourceStrings.getString(title), index, index == selected) }

    /**
     * Thai is index 0 and English index 1; the current locale is an int compared against those
     * indexes.
     */
    override fun getLanguages() = choices(listOf(R.string.setting_language_thai, R.string.setting_language_english), LocaleUtil.getCurrentLocale())

    /**
     * The index is the enum's position in values(), and the stored option's ordinal selects it.
     * onClickSelectSortShelf maps the value back the same way.
     */
    override fun getSortShelfModes() = choices(SortOption.values().map { it.titleRes }, settingManager.sortOption.ordinal)

    /**
     * seriesSortOption is kept as the index: 0 for first issue first, 1 for latest first.
     */
    override fun getSortBookSeriesModes() =
        choices(listOf(R.string.setting_series_first_issue_first, R.string.setting_series_latest_first), settingManager.seriesSortOption)

    /**
     * downloadWarningType is kept as the index of one of these three titles.
     */
    override fun getNetworkTypes() = choices(
        listOf(R.string.setting_mobile_network_always_ask, R.string.setting_mobile_network_over_50, R.string.setting_mobile_network_over_200),
        Session.settings().downloadWarningType
    )

    /**
     * preferredReadingFormat is kept as the index: 0 ask, 1 PDF, 2 EPUB.
     */
    override fun getReadingFormats() = choices(
        listOf(R.string.setting_reading_format_ask, R.string.setting_reading_format_pdf, R.string.setting_reading_format_epub),
        Session.settings().preferredReadingFormat
    )

    /**
     * Unlike choices, the value here is the count itself and the title is its text.
     */
    override fun getRefreshCounts() = REFRESH_COUNTS.map { SettingChoice(it.toString(), it) }

    /**
     * this.view is needed because the parameter named view shadows the presenter's view.
     */
    override fun onClickSettingOptionShowPopupDialog(view: View, settingChoices: SettingChoice?, mainSettingOptions: SettingMenu) =
        this.view.showPopupDialog(view, settingChoices, mainSettingOptions)

    /**
     * The pick is routed by the menu the popup was opened for. LOGOUT here is the confirmed path
     * that actually logs out, while onClickLogout only asks. Other menus are ignored.
     */
    override fun onClickDialogSettingOption(item: SettingChoice, mainSettingOptions: SettingMenu) {
        when (mainSettingOptions) {
            SettingMenu.CHANGE_LANGUAGE -> onClickSelectLanguage(item)
            SettingMenu.SORT_MY_SHELF -> onClickSelectSortShelf(item)
            SettingMenu.SORT_BOOK_SERIES -> onClickSelectSortBookSeries(item)
            SettingMenu.MOBILE_NETWORK -> onClickSetMobileNetwork(item)
            SettingMenu.PREFERRED_READING_FORMAT -> onClickSetPreferredReadingFormat(item)
            SettingMenu.REFRESH_PAGE_EPUB, SettingMenu.REFRESH_PAGE_PDF -> onClickSetRefreshPageCount(item, mainSettingOptions)
            SettingMenu.LOGOUT -> logout()
            else -> {}
        }
    }

    /** A new language shows once the app starts again, which the user is offered. */
    override fun onClickSelectLanguage(languageSelect: SettingChoice) {
        // Picking the language already in use does nothing, so no restart is offered.
        if (languageSelect.value == LocaleUtil.getCurrentLocale()) return
        // Passes whether the first choice, Thai at index 0, was picked.
        LocalizationHelper.changeLanguage(languageSelect.value == 0)
        view.refreshList()
        view.showRestartDialog()
    }

    override fun onClickSelectSortShelf(sortMode: SettingChoice) {
        // value must be an index produced by getSortShelfModes; it is turned back into the enum by
        // position.
        settingManager.sortOption = SortOption.values()[sortMode.value]
        // The bookshelf is refreshed so that the new order shows there.
        AppHelper.refreshBookshelf()
        view.refreshList()
    }

    override fun onClickSelectSortBookSeries(sortMode: SettingChoice) {
        // The index is stored as is; getSortBookSeriesModes reads it back as the selected choice.
        settingManager.seriesSortOption = sortMode.value
        AppHelper.refreshBookshelf()
        view.refreshList()
    }

    override fun onClickSetMobileNetwork(MobileNetworkType: SettingChoice) {
        // Stored as the index from getNetworkTypes.
        Session.settings().downloadWarningType = MobileNetworkType.value
        view.refreshList()
    }

    override fun onClickSetPreferredReadingFormat(preferredReadingFormatType: SettingChoice) {
        // Stored as the index from getReadingFormats.
        Session.settings().preferredReadingFormat = preferredReadingFormatType.value
        view.refreshList()
    }

    override fun onClickSetRefreshPageCount(item: SettingChoice, refreshScreenType: SettingMenu) {
        // The count is stored per menu, so the EPUB and PDF rows keep separate values.
        settingManager.setRefreshPageCount(refreshScreenType, item.value)
        view.refreshList()
    }

    override fun onClickSettingOptionWithSwitch(item: SettingOptionItem, switchButton: SwitchButton?) {
        // The new state comes from the stored option, not from the item or the switch, so toggling
        // twice always returns to the stored start.
        val enabled = !settingManager.isOptionEnabled(item.settingMenu)
        settingManager.setOptionEnabled(item.settingMenu, enabled)
        // The item's own flag is set too, so that the bound row shows the new state.
        item.isEnable.set(enabled)
        view.updateOptionState(enabled, item)
    }

    /**
     * Goes through the same toggle without a switch button.
     */
    override fun onClickSettingOptionWithSwitchImg(item: SettingOptionItem) = onClickSettingOptionWithSwitch(item)

    override fun onClickKeepScreenOn() = toggle(SettingMenu.KEEP_SCREEN_ON)
    override fun onClickShowEpubPageNumber() = toggle(SettingMenu.SHOW_EPUB_PAGE_NUMBER)
    override fun onClickSetInvertBackgroundColorPDF() = toggle(SettingMenu.INVERT_BACKGROUND_COLOR_PDF)
    override fun onClickSetShowHorizontalRedLinePDF() = toggle(SettingMenu.SHOW_HORIZONTAL_RED_LINE_PDF)
    override fun onClickSetVerticalScrollReader() = toggle(SettingMenu.VERTICAL_SCROLL_READER)
    override fun onClickEpubLightMode() = toggle(SettingMenu.EPUB_LIGHT_MODE)
    override fun onClickChangePageByVolume() = toggle(SettingMenu.CHANGE_PAGE_BY_VOLUME)

    /**
     * A throwaway item that only carries the menu; the stored option alone decides the new state.
     */
    private fun toggle(menu: SettingMenu) = onClickSettingOptionWithSwitch(SettingOptionItem(menu, isSwitch = true))

    /**
     * A row without info text shows an empty message.
     */
    override fun onClickSettingOptionInfo(item: SettingOptionItem, view: ImageView) =
        onClickSettingOptionShowPopupDialogInfo(view, item.info.orEmpty())

    override fun onClickSettingOptionShowPopupDialogInfo(view: View, messageInfo: String) = this.view.showInfoPopup(view, messageInfo)
    // endregion

    // region Rows
    /** What a row does, by its menu; the rows with choices open their popup. */
    override fun onClickSettingOption(item: SettingMenuItem, view: View) {
        // Rows that open another screen or run an action are matched first. Switch rows toggle,
        // and the remaining rows with choices open their popup with the current pick; rows without
        // choices do nothing.
        when (item.settingMenu) {
            SettingMenu.LOGIN -> onClickLogin()
            SettingMenu.REGISTER -> onClickRegister()
            SettingMenu.LOGOUT -> onClickLogout()
            SettingMenu.EDIT_PROFILE -> onClickEditProfile()
            SettingMenu.CHANGE_PASSWORD -> onClickChangePassword()
            SettingMenu.MY_ORDER_HISTORY -> onClickMyOrderHistory()
            SettingMenu.MY_SUBSCRIPTION -> onClickMySubscription()
            SettingMenu.MY_BUFFET -> onClickMyBuffet()
            SettingMenu.MY_PRIVILEGE -> onClickMyPrivilege()
            SettingMenu.MY_THE_ONE -> onClickMyTheOne()
            SettingMenu.MY_MEB_STAMP -> onClickMyMebStamp()
            SettingMenu.MY_MEB_COIN -> onClickMyMebCoin()
            SettingMenu.SYNC_MY_SHELF -> onClickSyncMyShelf()
            SettingMenu.SYNC_ALL_SHELF_STATUS -> onClickSyncAllShelfStatus()
            SettingMenu.SYNC_READING_PAGE -> onClickSyncReadingPage()
            SettingMenu.REFRESH_BOOK_THUMBNAILS -> onClickRefreshBookThumbnails()
            SettingMenu.DOWNLOAD_MANAGER -> onClickSetDownloadManager()
            SettingMenu.NOTIFICATION_SETTING -> onClickNotificationSetting()
            SettingMenu.MY_DEVICE -> onClickMyDevice()
            SettingMenu.CONTACT_US -> onClickContactUs()
            SettingMenu.RATE_US -> onClickRateUs()
            SettingMenu.APP_VERSION -> onClickAppVersion()
            // buildItemsFor builds this row as a SettingOptionItem, which is what makes the cast
            // hold for rows from that list.
            SettingMenu.MOVE_TO_SD_CARD -> onClickMoveToSdCardStorage(item as SettingOptionItem)
            in SWITCHES -> onClickSettingOptionWithSwitch(item as SettingOptionItem)
            else -> choicesFor(item.settingMenu)?.let { choices ->
                onClickSettingOptionShowPopupDialog(view, choices.firstOrNull { it.isSelected }, item.settingMenu)
            }
        }
    }

    /**
     * Login, register and logout confirmation are left to the view; logout itself runs only after
     * the popup's confirmation.
     */
    override fun onClickLogin() = view.showLoginScreen()
    override fun onClickRegister() = view.showRegisterScreen()
    override fun onClickLogout() = view.showLogoutConfirm()
    override fun onClickEditProfile() = view.navigateToPage(PageUriMapper.buildEditProfileUri())
    override fun onClickChangePassword() = view.navigateToPage(PageUriMapper.buildChangePasswordUri())

    /** Confirmed: the session ends at the server, and the app goes back to its login. */
    private fun logout() = online {
        // Loading is shown before the call and hidden on both outcomes.
        view.showLoading()
        Session.sessionHolder().logout({
            view.hideLoading()
            // On success the page's activity is closed.
            view.finishActivity()
        }) { _, description, _ ->
            view.hideLoading()
            // On failure the page stays and shows the server's description.
            view.showErrorMessage(description)
        }
    }

    /**
     * The page title is the localized string; the third argument is passed as null.
     */
    private fun openWebPage(url: String, title: Int) = view.navigateToPage(createWebViewUri(url, ResourceStrings.getString(title), null))

    /**
     * These web pages' addresses come from DeviceFlags.
     */
    override fun onClickMyOrderHistory() = openWebPage(DeviceFlags.orderHistoryUrl, R.string.setting_my_order_history)
    override fun onClickMySubscription() = openWebPage(DeviceFlags.subscriptionUrl, R.string.setting_my_subscription)
    override fun onClickMyBuffet() = openWebPage(DeviceFlags.buffetUrl, R.string.setting_my_buffet)
    override fun onClickMyPrivilege() = openWebPage(DeviceFlags.privilegeUrl, R.string.setting_my_privilege)
    override fun onClickMyTheOne() = openWebPage(DeviceFlags.customerInfoUrl, R.string.setting_my_the_one)
    override fun onClickMyMebStamp() = openWebPage(webViewUrl("my_stamp"), R.string.setting_my_meb_stamp)
    override fun onClickMyMebCoin() = openWebPage(webViewUrl("my_coin"), R.string.setting_my_meb_coin)
    override fun onClickContactUs() = openWebPage(DeviceFlags.contactUsUrl, R.string.setting_contact_us)
    override fun onClickMyDevice() = openWebPage(DeviceFlags.deviceUrl, R.string.setting_my_device)

    private fun webViewUrl(action: String) = "https://" + DeviceFlags.webHost + "/webview.php?action=" + action

    override fun onClickSetDownloadManager() = view.navigateToPage(createDownloadUri())
    override fun onClickNotificationSetting() = view.openNotificationSettings()
    override fun onClickRateUs() = view.onClickRateUs()
    /**
     * Shows the same version text as the version row.
     */
    override fun onClickAppVersion() = view.showNotice(ResourceStrings.getString(R.string.setting_app_version), appVersion(), "")
    // endregion

    // region Linking
    override fun onClickSettingOptionWithIcon(item: SettingIconItem) {
        // An already linked provider only shows a notice and starts no sign-in.
        if (item.isLinked) return view.showNotice(item.title, ResourceStrings.getString(R.string.setting_linked_already), "")
        // CONNECT_APPLE, and any other icon row, falls through to else.
        when (item.settingMenu) {
            SettingMenu.CONNECT_FACEBOOK -> onClickConnectWithFacebook()
            SettingMenu.CONNECT_LINE -> onClickConnectWithLine()
            else -> onClickConnectWithApple()
        }
    }

    /**
     * Only the sign-in is started here, with no loading shown. Its result comes back through
     * onLoginSuccess, loginWithApple or linkLine.
     */
    override fun onClickConnectWithFacebook() = online { view.signInTo(SettingMenu.CONNECT_FACEBOOK) }
    override fun onClickConnectWithLine() = online { view.signInTo(SettingMenu.CONNECT_LINE) }
    override fun onClickConnectWithApple() = online { view.signInTo(SettingMenu.CONNECT_APPLE) }

    /** Runs [action], which needs the server, when the device is online; says it is not otherwise. */
    private inline fun online(action: () -> Unit) = if (view.isNetworkAvailable()) action() else view.showOffline()

    /**
     * The sign-in's access token fills the first slot, and the two Apple slots are null.
     */
    override fun onLoginSuccess(accessToken: String) = link { onSuccess, onFail ->
        UsersAPI.userMatchSocialToUser(accessToken, null, null, onSuccess, onFail)
    }

    /**
     * The failure reason is not shown; a fixed message is used instead.
     */
    override fun onLoginFailed(failReason: FacebookLoginResult.Failure) =
        view.showErrorMessage(ResourceStrings.getString(R.string.setting_link_failed))

    /**
     * Nothing needs undoing, because no loading was shown before the sign-in.
     */
    override fun onUserCancel() {}

    /**
     * The Apple token and code fill the last two slots, and the access token is null.
     */
    override fun loginWithApple(appleIdToken: String, appleCode: String) = link { onSuccess, onFail ->
        UsersAPI.userMatchSocialToUser(null, appleIdToken, appleCode, onSuccess, onFail)
    }

    /** Links the LINE user of a LINE sign-in's token to the account. */
    fun linkLine(lineAccessToken: String) {
        // Both callbacks end the loading through linked or linkFailed; an already matched account
        // is treated the same as a new link.
        view.showLoading()
        UsersAPI.userMatchLineToUser(lineAccessToken, object : MatchLineCallback {
            override fun onSuccess(isAlreadyMatched: Boolean) = linked()

            override fun onError(code: Int, description: String, throwable: Throwable?) = linkFailed(description)
        })
    }

    /**
     * Shows loading, then hands call the success and failure handlers. The success value and the
     * failure code are ignored.
     */
    private fun link(call: (onSuccess: (Any) -> Unit, onFail: (Int, String, Throwable?) -> Unit) -> Unit) {
        view.showLoading()
        call({ linked() }) { _, description, _ -> linkFailed(description) }
    }

    /**
     * The user is refreshed first so that the link rows, built from the user info, show as linked.
     * Loading is hidden only after that refresh.
     */
    private fun linked() = userManager.refresh {
        view.hideLoading()
        view.showSaveSuccess()
        view.refreshList()
    }

    /**
     * The shared failure path, also used by the picture upload.
     */
    private fun linkFailed(description: String) {
        view.hideLoading()
        view.showErrorMessage(description)
    }
    // endregion

    // region Picture and storage
    override fun onClickProfileImage(view: View) {
        // Guests get no menu, and their tap does nothing.
        if (Session.isLoggedIn()) this.view.showAnchoredMenu(view)
    }

    /** Sends the picture at [uri] as the user's new one; [onSuccess] runs once the header can show it. */
    override fun loadImageFromUri(uri: Uri?, context: Context?, onSuccess: NoArgCallback<DismissResult>) {
        // The whole picture is read into memory and the stream is closed by use. A null uri,
        // context, resolver or stream shows the picture error.
        val bytes = uri?.let { context?.contentResolver?.openInputStream(it)?.use { input -> input.readBytes() } }
            ?: return view.showErrorMessage(ResourceStrings.getString(R.string.setting_picture_failed))
        // The network is checked after reading, so an unreadable picture reports its own error
        // even when offline.
        if (!view.isNetworkAvailable()) return view.showOffline()
        view.showLoading()
        // NO_WRAP gives a single line of base64. On success the user is updated with the returned
        // info before the header redraws, so the header shows the new picture; onSuccess runs
        // last.
        UsersAPI.userUploadProfileImage(Base64.encodeToString(bytes, Base64.NO_WRAP), { info ->
            userManager.update(info)
            view.hideLoading()
            view.refreshHeader()
            onSuccess.invoke()
        }) { _, description, _ -> linkFailed(description) }
    }

    /** The books move to the SD card, with the progress shown; the app keeps them there from now on. */
    override fun onClickMoveToSdCardStorage(item: SettingOptionItem) {
        // Without an SD card nothing is moved and an error is shown.
        val sdCard = Session.storageManager().findSdCard()
            ?: return view.showErrorMessage(ResourceStrings.getString(R.string.setting_no_sd_card))
        // The target is the card's path with "/bookreader2/" appended, for example "/storage/card"
        // becomes "/storage/card/bookreader2/".
        Session.storageManager().requestMove(sdCard.absolutePath + "/bookreader2/")
        // Progress is shown right after the request, without waiting here for the move's result.
        view.showDownloadProgress()
    }
    // endregion

    override fun onClickLockScreenPassword() = view.showPasswordDialog()
    /**
     * Opens the scanner's root page.
     */
    override fun onClickScanner() = view.navigateToPage(unnamed.NavigationUris.scannerRootUri)

    // region Shelf
    private val bookManager get() = Session.bookManager()

    /** Runs one of the shelf manager's syncs, online, while the page waits; then says how it went. */
    private fun syncShelf(sync: (onFail: (String) -> Unit, onSuccess: () -> Unit) -> Unit) = online {
        // The waiting dialog is dismissed on both the failure and the success path.
        view.showWaitingDialog()
        // The failure text is formatted into the sync-failed string.
        sync({ view.dismissLoadingDialog(); view.showErrorMessage(ResourceStrings.getString(R.string.myshelf_sync_failed, it)) }) {
            view.dismissLoadingDialog()
            view.showSaveSuccess()
        }
    }

    /**
     * A success whose isPending is true calls neither callback, so the waiting dialog stays up.
     * Failures other than SyncFailure.Error give an empty message.
     */
    override fun onClickSyncMyShelf() = syncShelf { onFail, onSuccess ->
        bookManager.sync { result -> result.onSuccess { if (!it.isPending) onSuccess() }.onFail { onFail((it as? SyncFailure.Error)?.message.orEmpty()) } }
    }

    /**
     * The manager's method must take its arguments in the order failure handler, then success
     * handler, to fit syncShelf.
     */
    override fun onClickSyncAllShelfStatus() = syncShelf(bookManager::syncAllBooks)

    /** My Cloud, then the shelf's sync pages, which bring the reading positions. */
    override fun onClickSyncReadingPage() = syncShelf(bookManager::syncWithCloud)

    /** The books are read again from the shelf's table, their thumbnails' paths with them, and the shelf redraws. */
    override fun onClickRefreshBookThumbnails() {
        // The cached book map is cleared, so the shelf's refresh reads the books again.
        bookManager.clearBookMap()
        AppHelper.refreshBookshelf()
        view.showSaveSuccess()
    }
    // endregion

    private companion object {
        /**
         * Menus shown as switches, used both when building rows and when handling taps. A menu
         * listed here and also in an earlier when branch takes that earlier branch instead.
         */
        val SWITCHES = setOf(
            SettingMenu.KEEP_SCREEN_ON, SettingMenu.SHOW_EPUB_PAGE_NUMBER, SettingMenu.EPUB_LIGHT_MODE,
            SettingMenu.VERTICAL_SCROLL_READER, SettingMenu.INVERT_BACKGROUND_COLOR_PDF,
            SettingMenu.SHOW_HORIZONTAL_RED_LINE_PDF, SettingMenu.CHANGE_PAGE_BY_VOLUME
        )
        /**
         * The page counts offered for both refresh rows, in the order shown.
         */
        val REFRESH_COUNTS = listOf(1, 3, 5, 10, 20)
    }
}
