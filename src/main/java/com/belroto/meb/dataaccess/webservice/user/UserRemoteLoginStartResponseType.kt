/*
 * TypeToken carrying ResponseBody of UserRemoteLoginStart.Data, giving the parse type for the
 * remote login-start reply.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStart
import unnamed.TypeToken

class UserRemoteLoginStartResponseType : TypeToken<ResponseBody<UserRemoteLoginStart.Data>>()
