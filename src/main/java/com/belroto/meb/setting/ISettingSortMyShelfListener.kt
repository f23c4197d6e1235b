/*
 * Pairs shelf sort modes with a handler receiving the selected mode.
 */
package com.belroto.meb.setting

import unnamed.SettingChoice

interface ISettingSortMyShelfListener {
    fun onClickSelectSortShelf(sortMode: SettingChoice)
    fun getSortShelfModes(): List<SettingChoice>
}
