/*
 * Single callback for a tapped move-to-SD-card SettingOptionItem.
 */
package com.belroto.meb.setting

import unnamed.SettingOptionItem

interface ISettingChangeExternalStorageListener {
    fun onClickMoveToSdCardStorage(item : SettingOptionItem)
}
