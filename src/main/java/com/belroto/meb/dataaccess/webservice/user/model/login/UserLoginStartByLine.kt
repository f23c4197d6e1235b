/*
 * Defines the request, response payload and failure types for starting a login with a
 * line_access_token plus device details and push token. Every Data field is nullable, so callers
 * must handle any of them missing. Fail pairs each outcome with an integer code, and ErrorCode
 * lists the server-side codes that Fail mirrors.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserLoginStartByLine {
    class Request(
            val line_access_token: String,
            val device_id: String,
            val device_name: String,
            val push_device_token: String
    ) : BaseRequest()

    class Data(
            val token: String?,
            val has_books_in_shelf: Boolean?,
            val line_user_id: String?,
            val display_name: String?,
            val picture_url: String?,
            val temp_token: String?
    )

    /**
     * Negative codes (-1, -7, -2) mark failures raised on the client; 8, 9, 11 and 13 equal the
     * ErrorCode values, and Unknown keeps any other code as given.
     */
    sealed class Fail(val code: Int) {
        object ConnectionTimeOut : Fail(-1)
        object NoInternet: Fail(-7)
        class GsonError(val description: String) : Fail(-2)

        object UserIsDisabled : Fail(8)

        object UserIsDeleted : Fail(9)

        class NotFoundUser(val data: Data?) : Fail(11)

        class DeviceLimit(val tempToken: String? = null) : Fail(13)
        class Unknown(code: Int, val description: String) : Fail(code)
    }

    enum class ErrorCode(val code: Int) {
        UserIsDisabled(8),
        UserIsDeleted(9),

        NotFoundUser(11),
        ErrorDeviceLimit(13)
    }
}
