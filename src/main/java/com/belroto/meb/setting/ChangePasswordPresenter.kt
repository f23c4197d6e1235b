package com.belroto.meb.setting

import android.widget.EditText
import com.belroto.meb.R
import unnamed.ChangePasswordFragment
import unnamed.ChangePasswordUseCase
import unnamed.ResourceStrings
import unnamed.Session
import unnamed.UiScope
import unnamed.launchTask

/** Changes the signed-in user's password; the server checks the current one. */
class ChangePasswordPresenter(private val view: ChangePasswordFragment) : IChangePasswordPresenter {
    override fun onViewCreated() = view.setTitle(ResourceStrings.getString(R.string.setting_change_password))

    override fun onClickConfirmChangePassword(
        et_current_password: EditText,
        et_new_password_setting: EditText,
        et_confirm_new_password_setting: EditText
    ) {
        val userName = Session.sessionHolder().getUser()?.userName
        val oldPassword = et_current_password.text.toString()
        val newPassword = et_new_password_setting.text.toString()
        val cfmPassword = et_confirm_new_password_setting.text.toString()
        UiScope.launchTask {
            ChangePasswordUseCase().changePassword(userName, oldPassword, newPassword, cfmPassword, null)
                .onSuccess { view.showMessage(null, ResourceStrings.getString(R.string.change_password_done)) { view.close() } }
                .onFail { view.showMessage("Change password failed!", it) }
        }
    }
}
