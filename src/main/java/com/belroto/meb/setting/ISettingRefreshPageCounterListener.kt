/*
 * Refresh count choices plus a setter told which SettingMenu refresh setting to change.
 */
package com.belroto.meb.setting

import unnamed.SettingChoice
import unnamed.SettingMenu

interface ISettingRefreshPageCounterListener {
    fun onClickSetRefreshPageCount(item: SettingChoice, refreshScreenType: SettingMenu)
    fun getRefreshCounts(): List<SettingChoice>
}
