/*
 * Resumes the waiting coroutine with UserLogInStartFB.Fail.NetworkFail as a failure whenever the
 * Facebook login-start request fails at the transport level.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserLoginStartFbFailureCallback(
    private val cont: Continuation<Result<*, *>>
) : OnFailureCallback {
    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {

        // Code, description and throwable are all dropped, so every such failure looks the same to
        // the caller.
        cont.resume(
            UserLogInStartFB.Fail.NetworkFail.asFailure()
        )
    }
}
