/*
 * Groups the request body, the answer data, the failure kinds and the server error codes of the
 * account-creation call that AppleAPI.userCreateUserByApple makes.
 */
package com.belroto.meb.dataaccess.webservice.apple

import com.belroto.meb.asynctask.webservice.BaseRequest

/** Creates an account for an Apple ID; the answer is the token of the new session. */
class UserCreateUserByApple {
    /**
     * Property names are the JSON keys sent; device_id may be null.
     */
    class Request(
        val apple_user_id: String,
        val apple_user_email: String,
        val is_private_relay: Boolean,
        val device_info: String,
        val app_version: String,
        val device_id: String?
    ) : BaseRequest()

    /**
     * Both fields are nullable; AppleAPI treats data as a success only when the status also
     * succeeds.
     */
    class Data(val token: String?, val temp_token: String?)

    sealed class Fail {
        sealed class FailWithErrorCode(val code: Int) : Fail() {
            class AlreadyHaveEmail(code: Int) : FailWithErrorCode(code)
            class CreateUserError(code: Int) : FailWithErrorCode(code)
            /**
             * Its code is always 14, the same value as ErrorCode.ErrorDeviceLimit.
             */
            class DeviceLimit(val tempToken: String?) : FailWithErrorCode(14)
            class Unknown(code: Int, val description: String) : FailWithErrorCode(code)
        }

        /**
         * Failures with no usable server status: NetworkError and ConnectionTimeOut carry nothing,
         * and GsonError keeps the parse message.
         */
        object NetworkError : Fail()
        class GsonError(val description: String) : Fail()
        object ConnectionTimeOut : Fail()
    }

    /**
     * The server codes AppleAPI matches; any other code becomes Unknown.
     */
    enum class ErrorCode(val code: Int) {
        ErrorDeviceLimit(14),
        AlreadyHaveEmail(17),
        CreateUserError(18)
    }
}
