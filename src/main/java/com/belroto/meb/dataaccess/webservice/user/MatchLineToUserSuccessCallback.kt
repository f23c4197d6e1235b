/*
 * Turns the raw JSON reply of the match-line call into a call on MatchLineCallback. The string is
 * parsed as a StatusOnlyResponse. A success status or error code 7 goes to onSuccess. Any other
 * status goes to onError with its code and description. A parse failure becomes an error status
 * built from the method name and request.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.meb.android.lib.gsonx.JsonParseException
import unnamed.JsonUtils
import unnamed.MatchLineCallback
import unnamed.ResourceStrings

class MatchLineToUserSuccessCallback<T>(
    private val callback: MatchLineCallback,
    private val method: String,
    private val request: UserMatchLineToUserRequest
) : OnSuccessCallback<String> {
    override fun onSuccess(it: String) {
        try {
            val status = (JsonUtils.parse(
                it,
                MatchLineToUserResponseType().type
            ) as StatusOnlyResponse).status

            // Error code 7 is passed on as success; the callback is told whether it occurred
            if (status.success || status.errorCode == 7) {
                // A status with success true and any code other than 7 gives onSuccess(false).
                // Error code 7 gives onSuccess(true) even when success is false.
                callback.onSuccess(status.errorCode == 7)
            } else {
                val errorCode = status.errorCode
                val description = status.description
                callback.onError(errorCode, description, null)
            }

        } catch (e: JsonParseException) {
            // Only JsonParseException is caught; the request is turned into text for the error
            // status, and the exception is passed on.
            val result = Status.getGsonExceptionStatus(
                "Users",
                method,
                ResourceStrings.describe(request),
                e
            )
            callback.onError(result.errorCode, result.description, e)
        }
    }
}
