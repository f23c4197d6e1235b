/*
 * Callbacks for each sign-in choice, account creation, contacting support and a language switch
 * that passes its checked state.
 */
package com.belroto.meb.login.presenter

interface LoginListener {
    fun onClickContactUs()

    fun onClickLoginWithFacebook()

    fun onClickLoginWithDevice()

    fun onClickChangeLanguages(isChecked: Boolean)

    fun onClickCreateAccount()

    fun onClickLoginWithAppleId()

    fun onClickLoginWithLine()

    fun onClickMebLogin()
}
