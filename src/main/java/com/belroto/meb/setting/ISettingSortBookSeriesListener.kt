/*
 * Pairs book series sort modes with a handler receiving the selected mode.
 */
package com.belroto.meb.setting

import unnamed.SettingChoice

interface ISettingSortBookSeriesListener {

    fun onClickSelectSortBookSeries(sortMode: SettingChoice)
    fun getSortBookSeriesModes(): List<SettingChoice>
}
