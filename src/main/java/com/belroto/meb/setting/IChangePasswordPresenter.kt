/*
 * Change-password presenter calls: setup once the view exists, and confirmation given current, new
 * and repeated password fields.
 */
package com.belroto.meb.setting

import android.widget.EditText

interface IChangePasswordPresenter {

    fun onViewCreated()
    fun onClickConfirmChangePassword(
        et_current_password: EditText,
        et_new_password_setting: EditText,
        et_confirm_new_password_setting: EditText
    )
}
