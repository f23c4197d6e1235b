/*
 * TypeToken carrying ResponseBody of UserLoginWithHashPassword.Data, the type
 * UserLoginWithHashPasswordSuccessCallback parses the reply into.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword
import unnamed.TypeToken

class UserLoginWithHashPasswordResponseType : TypeToken<ResponseBody<UserLoginWithHashPassword.Data>>()
