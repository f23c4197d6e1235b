/*
 * Adapts a web-service failure to MatchLineCallback by passing its code, description and throwable
 * to onError unchanged.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import unnamed.MatchLineCallback

class MatchLineToUserFailureCallback(
    private val callback: MatchLineCallback
) : OnFailureCallback {
    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
        callback.onError(code, failureDescription, throwable)
    }
}
