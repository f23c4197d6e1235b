package com.belroto.meb.userAccount

import android.widget.EditText
import com.belroto.meb.setting.IOptionalUserProfile
import unnamed.IBasePresenter

/**
 * Contract between create-user front and backend.
 */
interface ICreateUserPresenter : IBasePresenter, IOptionalUserProfile {
    /**
     * On click register.
     */
    fun onClickRegister(
            inputIdCard: EditText?,
            inputPin: EditText?,
            inputUsername: EditText?,
            inputPassword: EditText?,
            inputConfirmPassword: EditText?)

    /**
     * Create the user account.
     */
    fun createUser(accepted: Boolean = false)

}
