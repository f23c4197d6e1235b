/*
 * Declares what a login presenter must handle: attaching a view, login with credentials,
 * forgot-password and forgot-username clicks, and recovery requests by username or email.
 */
package com.belroto.meb.login.meblogin.presenter

import unnamed.BasePresenter
import unnamed.LoginCredentials
import unnamed.MebLoginView

interface IMebLoginPresenter : BasePresenter {
    fun setView(view: MebLoginView)

    fun requestNewPassword(username: String)

    fun askUsername(email: String)

    fun onClickForgotPassword()

    fun onClickForgotUsername()

    fun onClickLogin(login: LoginCredentials)
}
