/*
 * Holds one theme component's value, modable flag, edition and image_fit_type, all nullable.
 */
package com.belroto.meb.dataaccess.webservice.theme.model

class ThemeComponentData(
    val value: String?,
    val modable: Boolean?,
    val edition: Int?,
    val image_fit_type: String?
)
