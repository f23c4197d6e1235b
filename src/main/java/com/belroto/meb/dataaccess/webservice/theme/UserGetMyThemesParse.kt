/*
 * Type token that gives JsonUtils.fromJson the full generic type ResponseBody<UserGetMyThemesData>
 * for userGetMyThemes responses.
 */
package com.belroto.meb.dataaccess.webservice.theme

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData
import unnamed.JsonTypeToken

internal class UserGetMyThemesParse : JsonTypeToken<ResponseBody<UserGetMyThemesData>>()
