package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Logs in as this device, without an account of the user's own.
 */
class UserLoginStartByDevice {
    /**
     * UsersAPI always sends Build.MODEL as device_name.
     */
    class Request(val device_id: String, val device_name: String) : BaseRequest()

    class Data(val token: String)
}
