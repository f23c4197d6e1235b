/*
 * Parses the raw JSON reply of the hashed-password login and calls one of two callbacks. A success
 * status with data passes token, has_books_in_shelf and temp_token to successCallback. Any other
 * reply goes to failCallback with the status code and description, plus any temp_token found in
 * data. A JSON parse error goes to failCallback with an error status built from the method and
 * request, the exception, and no temp token.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword
import com.meb.android.lib.gsonx.JsonParseException
import unnamed.JsonUtils
import unnamed.ResourceStrings
import unnamed.TriFunction
import unnamed.UserLoginFailCallback

class UserLoginWithHashPasswordSuccessCallback<T>(
    private val successCallback: TriFunction<String?, Any?, String?, Unit>,
    private val failCallback: UserLoginFailCallback,
    private val method: String,
    private val request: UserLoginWithHashPassword.Request
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        try {
            val response = JsonUtils.parse(
                jsonResponse,
                UserLoginWithHashPasswordResponseType().type
            ) as ResponseBody<*>

            val data = response.data as UserLoginWithHashPassword.Data?
            val status = response.status

            // A success status with null data is reported through failCallback, with a null temp
            // token.
            if (status.success && data != null) {
                successCallback.invoke(data.token, data.has_books_in_shelf, data.temp_token)
            } else {
                val errorCode = status.errorCode
                val description = status.description
                val tempToken = data?.temp_token

                failCallback.invoke(errorCode, description, null, tempToken)
            }
        } catch (e: JsonParseException) {
            val message = Status.getGsonExceptionStatus(
                "Users",
                method,
                ResourceStrings.describe(request),
                e
            )
            failCallback.invoke(message.errorCode, message.description, e, null)
        }
    }
}
