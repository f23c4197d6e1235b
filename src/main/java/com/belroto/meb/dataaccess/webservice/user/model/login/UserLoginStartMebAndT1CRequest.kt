/*
 * Request body for a username-and-password login, sent together with the device id and device
 * name.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserLoginStartMebAndT1CRequest
    (val device_id: String,
     val device_name: String,
     val username: String,
     val password: String): BaseRequest()
