/*
 * Both calls send their request through BaseAPI's callForAnswer under the API name "Apple" and
 * turn the outcome into a typed Result in two steps. A failure without an answer is sorted by its
 * error code into timeout, parse error or network error. An answer whose status succeeds and that
 * carries data is the success; any other answer is matched on the server's error code.
 */
package com.belroto.meb.dataaccess.webservice.apple

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByApple
import unnamed.BaseAPI

/**
 * The Apple API: log in with, or create an account for, an Apple ID (its user id and e-mail, read
 * from the ID token of Sign in with Apple).
 */
object AppleAPI : BaseAPI() {
    override fun getAPIName(): String = "Apple"

    /**
     * Property names are the JSON keys sent, so they keep the server's snake_case.
     */
    private class LoginRequest(
        val apple_user_id: String,
        val apple_user_email: String,
        val device_id: String,
        val device_info: String,
        val app_version: String
    ) : BaseRequest()

    suspend fun userLoginStartByApple(
        appleUserId: String,
        appleUserEmail: String,
        encDeviceId: String,
        deviceInfo: String,
        appVersion: String
    ): Result<UserLoginStartByApple.Fail, UserLoginStartByApple.Data> {
        val answer = callForAnswer<UserLoginStartByApple.Data>(
            "userLoginStartByApple", LoginRequest(appleUserId, appleUserEmail, encDeviceId, deviceInfo, appVersion)
        )
        /**
         * -1 is the connection-failure code of OnFailureCallback and -2 the unreadable-answer code
         * of Status.getGsonExceptionStatus; any other code gives NetworkError.
         */
        val body = answer.success ?: return when (answer.failure!!.errorCode) {
            -1 -> UserLoginStartByApple.Fail.ConnectionTimeOut
            -2 -> UserLoginStartByApple.Fail.GsonError(answer.failure!!.description)
            else -> UserLoginStartByApple.Fail.NetworkError
        }.asFailure()
        val data = body.data
        /**
         * A successful status without data does not count as success; it falls through to the
         * error-code match.
         */
        if (body.status.success && data != null) return data.asSuccess()
        return when (body.status.errorCode) {
            UserLoginStartByApple.ErrorCode.UserIsDisabled.code -> UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDisabled
            UserLoginStartByApple.ErrorCode.UserIsDeleted.code -> UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDeleted
            // Carries the answer's temp_token, null when the answer has no data.
            UserLoginStartByApple.ErrorCode.ErrorDeviceLimit.code -> UserLoginStartByApple.Fail.FailWithErrorCode.DeviceLimit(data?.temp_token)
            // UserNotFound passes back the Apple id and e-mail that were sent.
            UserLoginStartByApple.ErrorCode.NotFoundUser.code -> UserLoginStartByApple.Fail.FailWithErrorCode.UserNotFound(
                body.status.errorCode, appleUserId, appleUserEmail
            )
            else -> UserLoginStartByApple.Fail.FailWithErrorCode.Unknown(body.status.errorCode, body.status.description)
        }.asFailure()
    }

    /**
     * encDeviceId goes out as the request's device_id and may be null.
     */
    suspend fun userCreateUserByApple(
        appleUserId: String,
        appleUserEmail: String,
        isPrivateRelay: Boolean,
        deviceInfo: String,
        appVersion: String,
        encDeviceId: String?
    ): Result<UserCreateUserByApple.Fail, UserCreateUserByApple.Data> {
        val answer = callForAnswer<UserCreateUserByApple.Data>(
            "userCreateUserByApple",
            UserCreateUserByApple.Request(appleUserId, appleUserEmail, isPrivateRelay, deviceInfo, appVersion, encDeviceId)
        )
        // Connection and parse failures use the same -1/-2 split as the login call, through
        // connectionFail.
        val body = answer.success ?: return connectionFail(answer.failure!!).asFailure()
        val status = body.status
        // As in the login call, a successful status with no data falls through to the error codes.
        if (status.success && body.data != null) return body.data.asSuccess()
        return when (status.errorCode) {
            // Carries the answer's temp_token, null when data is absent; the Fail class fixes its
            // code at 14.
            UserCreateUserByApple.ErrorCode.ErrorDeviceLimit.code -> UserCreateUserByApple.Fail.FailWithErrorCode.DeviceLimit(body.data?.temp_token)
            UserCreateUserByApple.ErrorCode.AlreadyHaveEmail.code -> UserCreateUserByApple.Fail.FailWithErrorCode.AlreadyHaveEmail(status.errorCode)
            UserCreateUserByApple.ErrorCode.CreateUserError.code -> UserCreateUserByApple.Fail.FailWithErrorCode.CreateUserError(status.errorCode)
            else -> UserCreateUserByApple.Fail.FailWithErrorCode.Unknown(status.errorCode, status.description)
        }.asFailure()
    }

    /**
     * Used only by the create call; the login call does the same split inline into its own Fail
     * types.
     */
    private fun connectionFail(status: Status) = when (status.errorCode) {
        -1 -> UserCreateUserByApple.Fail.ConnectionTimeOut
        -2 -> UserCreateUserByApple.Fail.GsonError(status.description)
        else -> UserCreateUserByApple.Fail.NetworkError
    }
}
