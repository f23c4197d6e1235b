package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseRequestWithToken

/** Links the LINE user of line_access_token to the account of the session token. */
class UserMatchLineToUserRequest(token: String, val line_access_token: String) : BaseRequestWithToken(token)
