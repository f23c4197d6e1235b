/*
 * Type token that gives JsonUtils.fromJson the full generic type
 * ResponseBody<UserGetThemeInfoData> for userGetThemeInfo responses.
 */
package com.belroto.meb.dataaccess.webservice.theme

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetThemeInfoData
import unnamed.JsonTypeToken

internal class UserGetThemeInfoParse : JsonTypeToken<ResponseBody<UserGetThemeInfoData>>()
