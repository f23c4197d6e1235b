/*
 * Identifies a theme by its ID and edition; either field may be null.
 */
package com.belroto.meb.dataaccess.webservice.theme.model

class ThemeData(
    val theme_id: Int?,
    val theme_edition: Int?
)
