/*
 * Request for userGetMyThemes, holding the user token and theme_level and extending BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.theme.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserGetMyThemesRequest(
    val token: String,
    val theme_level: Int
) : BaseRequest()
