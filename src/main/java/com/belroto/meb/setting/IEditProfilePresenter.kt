/*
 * Edit-profile presenter actions for name fields, submit, retry and later, with gender and
 * birthday handlers inherited.
 */
package com.belroto.meb.setting

import android.widget.EditText

interface IEditProfilePresenter : IOptionalUserProfile {
    fun onClickConfirm(et_first_name: EditText, et_last_name: EditText)
    fun dismissProfileDialog()
    fun onClickSubmit()
    fun onClickTapToRetry()
    fun onClickLater()
}
