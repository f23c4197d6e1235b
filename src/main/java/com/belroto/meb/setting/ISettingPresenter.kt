/*
 * Declares the full presenter contract for the settings screen: list building, image loading,
 * Apple sign-in and one handler per row or dialog action. It inherits nine listener interfaces, so
 * one object answers every choice dialog and the header. EinkSettingPresenterImpl implements the
 * whole contract by delegation and overrides only getSettingItems and onClickSettingOption.
 */
package com.belroto.meb.setting

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.belroto.meb.facebook.IMyFacebookManagerListener
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.kyleduo.switchbutton.SwitchButton
import unnamed.DismissResult
import unnamed.NoArgCallback
import unnamed.SettingChoice
import unnamed.SettingIconItem
import unnamed.SettingMenu
import unnamed.SettingMenuItem
import unnamed.SettingOptionItem

interface ISettingPresenter : ISettingChangeExternalStorageListener,
    ISettingChangeLanguageListener,
    ISettingSortBookSeriesListener,
    ISettingSortMyShelfListener,
    ISettingHeaderPresenter,
    IMyFacebookManagerListener,
    ISettingRefreshPageCounterListener,
    ISettingPreferredReadingFormatListener,
    ISettingMobileNetworkListener {

    fun getSettingItems(): List<IBaseAdapterItemWithDiffCallback>

    fun refreshSettings()

    /**
     * Both uri and context may be null, so implementations must cope with a missing image source
     * or context.
     */
    fun loadImageFromUri(
        uri: Uri?,
        context: Context?,
        onSuccess: NoArgCallback<DismissResult>
    )

    /**
     * The list is nullable; EinkSettingPresenterImpl passes null when its parent option is not a
     * section title.
     */
    fun buildItemsFor(items: List<SettingMenu>?): List<IBaseAdapterItemWithDiffCallback>

    fun loginWithApple(appleIdToken: String, appleCode: String)

    /**
     * switchButton defaults to null, so callers through this interface may omit it; overriding
     * implementations inherit this default and cannot redeclare it.
     */
    fun onClickSettingOptionWithSwitch(
        item: SettingOptionItem,
        switchButton: SwitchButton? = null
    )

    fun onClickContactUs()
    fun onClickRateUs()
    fun onClickKeepScreenOn()
    fun onClickShowEpubPageNumber()
    fun onClickSetInvertBackgroundColorPDF()
    fun onClickSetShowHorizontalRedLinePDF()
    fun onClickSetVerticalScrollReader()
    fun onClickEpubLightMode()
    fun onClickSetDownloadManager()
    fun onClickNotificationSetting()
    fun onClickLockScreenPassword()
    fun onClickChangePageByVolume()
    fun onClickScanner()
    fun onClickMyDevice()
    fun onClickAppVersion()
    fun onClickConnectWithFacebook()
    fun onClickSettingOptionWithSwitchImg(item: SettingOptionItem)
    fun onClickSettingOptionInfo(item: SettingOptionItem, view: ImageView)
    fun onClickSettingOptionWithIcon(item: SettingIconItem)
    /**
     * The e-ink presenter runs the delegate's version of this first and then navigates for section
     * title rows.
     */
    fun onClickSettingOption(item: SettingMenuItem, view: View)
    fun onClickConnectWithLine()
    fun onClickConnectWithApple()
    fun onClickSettingOptionShowPopupDialog(
        view: View,
        settingChoices: SettingChoice?,
        mainSettingOptions: SettingMenu
    )

    fun onClickSettingOptionShowPopupDialogInfo(view: View, messageInfo: String)
    fun onClickDialogSettingOption(
        item: SettingChoice,
        mainSettingOptions: SettingMenu
    )

    fun onClickLogin()
    fun onClickRegister()
    fun onClickLogout()
    fun onClickEditProfile()
    fun onClickChangePassword()
    fun onClickSyncMyShelf()
    fun onClickSyncAllShelfStatus()
    fun onClickSyncReadingPage()
    fun onClickMyOrderHistory()
    fun onClickMySubscription()
    fun onClickMyBuffet()
    fun onClickMyPrivilege()
    fun onClickMyTheOne()
    fun onClickMyMebStamp()
    fun onClickMyMebCoin()
    fun onClickRefreshBookThumbnails()
}
