/*
 * Pairs the language SettingChoice list with a handler receiving the selected one.
 */
package com.belroto.meb.setting

import unnamed.SettingChoice

interface ISettingChangeLanguageListener {

    fun onClickSelectLanguage(languageSelect: SettingChoice)
    fun getLanguages() : List<SettingChoice>
}
