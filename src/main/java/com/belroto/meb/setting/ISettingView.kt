/*
 * Declares what a presenter can ask of the settings screen: list refreshes, loading and dialog
 * states, messages, navigation and activity control. It extends IConnectingWifiDialog, so the same
 * view also answers those calls.
 */
package com.belroto.meb.setting

import android.view.View
import com.belroto.meb.view.IConnectingWifiDialog
import unnamed.SettingChoice
import unnamed.SettingMenu
import unnamed.SettingOptionItem

interface ISettingView : IConnectingWifiDialog {
    fun notifyDataChanged()
    /**
     * Both flags default to false, so a bare notifyItem() asks for neither a toggling update nor a
     * full-list update.
     */
    fun notifyItem(isTogglingOption: Boolean = false, updateAllList: Boolean = false)
    fun refreshHeader()
    fun setSwitchEnabled(isEnabled: Boolean)
    fun showOffline()
    fun hideLoading()
    fun showLoading()
    fun refreshList()
    fun dismissLoadingDialog()
    fun showSaveSuccess()
    fun showWaitingDialog()
    fun showEmailVerification()
    fun showDownloadProgress()
    fun showInfoPopup(view: View, text: String)
    fun showConfirmDialog(infoMessage: CharSequence, options: String, isCancelable: Boolean, shouldLog: Boolean)
    fun showErrorMessage(message: String)
    fun showAccountInfo(userName: String, userEmail: String)
    fun showNotice(title: String, message: String, nextItem: String)
    fun updateProfileHeader()
    fun clearSelection()
    fun resetViews()
    /**
     * Takes the same arguments as the presenter's onClickSettingOptionShowPopupDialog, so that
     * handler can pass them straight through.
     */
    fun showPopupDialog(view: View, settingChoices: SettingChoice?, mainSettingOptions: SettingMenu)
    fun showAlertMessage(message: String?)
    fun showLanguageDialog()
    fun isNetworkAvailable() : Boolean
    fun showLogoutConfirm()
    fun onClickRateUs()
    fun closeScreen()
    fun showAnchoredMenu(anchorView: View)
    fun updateOptionState(isEnable: Boolean, item: SettingOptionItem)
    fun showRestartDialog()
    fun finishActivity()
    fun showLoginScreen()
    fun showRegisterScreen()
    fun showSignInDialog()
    fun showPasswordDialog()
    fun hideEmptyState()
    fun dismissDialog()
    /**
     * EinkSettingPresenterImpl calls this with the SettingMenu of a tapped section title row.
     */
    fun navigateToOption(optionType: SettingMenu)

    /** Opens the page of a navigation URI over the settings. */
    fun navigateToPage(uri: String)

    /** Signs in to the network of a CONNECT_* row, to link it to the account. */
    fun signInTo(network: SettingMenu)

    fun openNotificationSettings()
}
