/*
 * Holds the userGetMyThemes payload: a default theme and a list of available themes, both
 * nullable.
 */
package com.belroto.meb.dataaccess.webservice.theme.model

class UserGetMyThemesData(
    val default_theme: ThemeData?,
    val available_theme_list: List<ThemeData>?
)
