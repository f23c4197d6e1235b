/*
 * Request for userGetThemeInfo, holding the theme IDs to fetch and theme_level and extending
 * BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.theme.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserGetThemeInfoRequest(
    val theme_id_list: List<Int>,
    val theme_level: Int
) : BaseRequest()
