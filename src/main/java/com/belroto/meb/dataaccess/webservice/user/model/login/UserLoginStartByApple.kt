/*
 * Defines what is sent and received when a login is started with an Apple id_token and code.
 * Unlike the Facebook variant, every Data field is nullable. Server failures are grouped under
 * FailWithErrorCode, which keeps a numeric code with each case, while network, timeout and parsing
 * failures sit beside it without a code.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserLoginStartByApple {

    class Request (
        val id_token: String,
        val code: String,
        val device_id: String,
        val device_name: String,
        val push_device_token: String,
    ): BaseRequest()

    class Data (
        val token: String?,
        val has_books_in_shelf: Boolean?,
        val apple_user_id: String?,
        val apple_user_email: String?,
        val temp_token: String?,
    )

    sealed class Fail {

        /**
         * Three cases fix their code in the constructor; UserNotFound and Unknown take it from the
         * caller, so one type can carry any code.
         */
        sealed class FailWithErrorCode(val code: Int): Fail () {
            object UserIsDisabled: FailWithErrorCode(12) // Error Code: 12
            object UserIsDeleted: FailWithErrorCode(13) // Error Code: 13
            class DeviceLimit(val tempToken: String? = null): FailWithErrorCode(14) // Error Code: 14
            class UserNotFound(code: Int, val appleUserId: String, val appleUserEmail: String): FailWithErrorCode(code)
            class Unknown(code: Int, val description: String): FailWithErrorCode(code)
        }

        object NetworkError: Fail()
        class GsonError(val description: String): Fail()
        object ConnectionTimeOut: Fail()
    }

    /**
     * Codes 12 to 14 repeat the fixed FailWithErrorCode values; 16 has no subtype with a fixed
     * code, since UserNotFound takes its code as a parameter.
     */
    enum class ErrorCode(val code: Int) {
        UserIsDisabled(12),
        UserIsDeleted(13),
        ErrorDeviceLimit(14),
        NotFoundUser(16),
    }
}
