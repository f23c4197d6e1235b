/*
 * Declares the confirm callbacks for a password request, one per sign-in route the request screen
 * offers.
 */
package com.belroto.meb.login

import android.widget.EditText

interface IRequestPasswordPresenter {

    fun onClickConfirmWithMeb(editTextRequest: EditText)

    fun onClickConfirmWithLine()

    fun onClickConfirmWithApple()

    fun onClickConfirmWithFacbook()
}
