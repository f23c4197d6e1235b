package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import unnamed.TypeToken

/**
 * Gson type for a response whose data is UserLogInStartFB.Data.
 */
class UserLoginStartFbResponseType : TypeToken<ResponseBody<UserLogInStartFB.Data>>()
