/*
 * Pairs the mobile network SettingChoice list with a handler receiving the selected type.
 */
package com.belroto.meb.setting

import unnamed.SettingChoice

interface ISettingMobileNetworkListener {
    fun onClickSetMobileNetwork(MobileNetworkType: SettingChoice)
    fun getNetworkTypes():  List<SettingChoice>
}
