/*
 * Pairs the reading format SettingChoice list with a handler receiving the selected format.
 */
package com.belroto.meb.setting

import unnamed.SettingChoice

interface ISettingPreferredReadingFormatListener {
    fun onClickSetPreferredReadingFormat(preferredReadingFormatType: SettingChoice)
    fun getReadingFormats(): List<SettingChoice>
}
