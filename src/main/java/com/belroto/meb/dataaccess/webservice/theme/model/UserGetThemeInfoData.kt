/*
 * Holds the userGetThemeInfo payload: a nullable list with one ThemeInfoData per returned theme.
 */
package com.belroto.meb.dataaccess.webservice.theme.model

class UserGetThemeInfoData(
    val theme_list: List<ThemeInfoData>?
)
