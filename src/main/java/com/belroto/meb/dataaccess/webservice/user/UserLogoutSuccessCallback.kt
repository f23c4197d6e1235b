/*
 * Parses the raw JSON reply of the logout call as a StatusOnlyResponse and calls successCallback
 * with no arguments on a success status. An unsuccessful status goes to failCallback with its
 * code, description and a null throwable. A JSON parse error also goes to failCallback, with a
 * code and description built from the method name and request, plus the exception.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.meb.android.lib.gsonx.JsonParseException
import unnamed.JsonUtils
import unnamed.NoArgCallback
import unnamed.ResourceStrings
import unnamed.TriFunction

class UserLogoutSuccessCallback<T>(
    private val successCallback: NoArgCallback<*>,
    private val failCallback: TriFunction<Int, String, Throwable?, Unit>,
    private val method: String,
    private val request: BaseRequestWithToken
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        try {
            val status = (JsonUtils.parse(
                jsonResponse,
                UserLogoutResponseType().type
            ) as StatusOnlyResponse).status

            if (status.success) {
                successCallback.invoke()
            } else {
                val errorCode = status.errorCode
                val description = status.description
                failCallback.invoke(errorCode, description, null)
            }
        } catch (e: JsonParseException) {
            // Only JsonParseException is caught; other exceptions from parsing or from the
            // callbacks propagate to the caller of onSuccess.
            val result = Status.getGsonExceptionStatus(
                "Users",
                method,
                ResourceStrings.describe(request),
                e
            )
            failCallback.invoke(result.errorCode, result.description, e)
        }
    }
}
