/*
 * Forwards a transport failure to UserLoginFailCallback with its code, description and throwable,
 * passing null for the temp token.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import unnamed.UserLoginFailCallback

class UserLoginStartWithHashPasswordFailureCallback(private val failCallback: UserLoginFailCallback) : OnFailureCallback {
    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
        failCallback.invoke(code, failureDescription, throwable, null)
    }
}
