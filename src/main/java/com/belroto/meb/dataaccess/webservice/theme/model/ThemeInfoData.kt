/*
 * Holds full theme details from userGetThemeInfo: ID, edition, name and style, plus eight
 * ThemeComponentData parts, two images and six colors. Only theme_edition is a var, so it alone
 * can be changed after parsing.
 */
package com.belroto.meb.dataaccess.webservice.theme.model

class ThemeInfoData(
    val theme_id: Int?,
    var theme_edition: Int?,
    val theme_name: String?,
    val theme_style: String?,
    val main_logo_img: ThemeComponentData?,
    val bar_background_img: ThemeComponentData?,
    val card_background_color: ThemeComponentData?,
    val card_border_color: ThemeComponentData?,
    val default_text_color: ThemeComponentData?,
    val link_color: ThemeComponentData?,
    val main_background_color: ThemeComponentData?,
    val text_on_header_color: ThemeComponentData?
)
