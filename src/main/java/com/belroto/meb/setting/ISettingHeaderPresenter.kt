package com.belroto.meb.setting

import android.view.View

/** The header of the settings page: the user's picture, which the user changes by tapping it. */
interface ISettingHeaderPresenter {
    fun onClickProfileImage(view: View)
}
