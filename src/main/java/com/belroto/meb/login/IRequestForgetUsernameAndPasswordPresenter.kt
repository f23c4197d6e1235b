package com.belroto.meb.login

import android.widget.EditText

/** The confirm button of the dialogs that ask for a forgotten password or user name. */
interface IRequestForgetUsernameAndPasswordPresenter {
    /**
     * Takes the dialog's input field itself, not its text.
     */
    fun onClickConfirm(requestInput: EditText)
}
