package com.belroto.meb.dataaccess.webservice.user

import android.os.Build
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.UserChangePassword
import com.belroto.meb.dataaccess.webservice.user.model.UserCreateUser
import com.belroto.meb.dataaccess.webservice.user.model.UserEditProfile
import com.belroto.meb.dataaccess.webservice.user.model.UserGetUserInfo
import com.belroto.meb.dataaccess.webservice.user.model.login.AskUsername
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByDevice
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByLine
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword
import com.meb.android.lib.gsonx.JsonParseException
import com.twmacinta.util.MD5
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import unnamed.Agreement
import unnamed.BaseAPI
import unnamed.JsonUtils
import unnamed.MatchLineCallback
import unnamed.NoArgCallback
import unnamed.RequestNewPassword
import unnamed.ResourceStrings
import unnamed.Session
import unnamed.TriFunction
import unnamed.TypeToken
import unnamed.UserLoginFailCallback

/**
 * The Users API: log in (with a user name and password, as this device, or with Facebook or LINE),
 * create an account and the agreements it accepts, the user of a token and their profile and
 * password, log out, and the mails for a forgotten password or user name. Failures come as (code,
 * description, throwable): negative codes from the client, the server's own otherwise.
 */
object UsersAPI : BaseAPI() {
    /**
     * Named in the status built for an answer that cannot be parsed.
     */
    override fun getAPIName(): String = "Users"

    /**
     * A request with no fields of its own, for the calls that take no arguments.
     */
    private class NoData : BaseRequest()

    /** Sends the MD5 hash (hex) of [password], never the password; [onSuccess] gets the token. */
    fun userLoginStartWithHashPassword(
        username: String,
        password: String,
        encDeviceId: String,
        onSuccess: (String) -> Unit,
        onFail: UserLoginFailCallback
    ) {
        val method = "userLoginStartWithHashPassword"
        /**
         * Only the hash of the password goes out, and Build.MODEL goes as the device's name.
         */
        val request = UserLoginWithHashPassword.Request(username, hashPassword(password), encDeviceId, Build.MODEL)
        val success = object : TriFunction<String?, Any?, String?, Unit> {
            // A null token reaches onSuccess as an empty string, never as null.
            override fun invoke(p1: String?, p2: Any?, p3: String?) = onSuccess(p1.orEmpty())
        }
        callSecure(method, request, UserLoginWithHashPasswordSuccessCallback<Unit>(success, onFail, method, request),
            UserLoginStartWithHashPasswordFailureCallback(onFail))
    }

    /** A password as the server takes it to check: its MD5 hash in hex. */
    fun hashPassword(password: String): String = MD5().apply { Update(password, "UTF-8") }.asHex()

    /**
     * Build.MODEL goes as the device's name; the Data's token is that of the new session.
     */
    fun userLoginStartByDevice(encDeviceId: String, onSuccess: (UserLoginStartByDevice.Data) -> Unit, onFail: (Int, String, Throwable?) -> Unit) =
        call("userLoginStartByDevice", UserLoginStartByDevice.Request(encDeviceId, Build.MODEL), onSuccess, onFail)

    fun userGetUserInfo(token: String, onSuccess: (UserGetUserInfo) -> Unit, onFail: (Int, String, Throwable?) -> Unit) =
        call("userGetUserInfo", BaseRequestWithToken(token), onSuccess, onFail)

    fun userLogout(token: String, onSuccess: () -> Unit, onFail: (Int, String, Throwable?) -> Unit) {
        val method = "userLogout"
        val request = BaseRequestWithToken(token)
        val success = object : NoArgCallback<Unit> {
            override fun invoke() = onSuccess()
        }
        val fail = object : TriFunction<Int, String, Throwable?, Unit> {
            override fun invoke(p1: Int, p2: String, p3: Throwable?) = onFail(p1, p2, p3)
        }
        // Transport failures go to onFail unchanged, with their code, description and throwable.
        callSecure(method, request, UserLogoutSuccessCallback<Unit>(success, fail, method, request)) { code, description, e ->
            onFail(code, description, e)
        }
    }

    /**
     * No answer, or one that cannot be parsed, is RequestNewPasswordConnectionError; a refusal is
     * RequestNewPasswordError of the server's description.
     */
    suspend fun requestNewPassword(username: String) = callForStatus(
        "userRequestNewPassword", RequestNewPassword.Request(username),
        RequestNewPassword.RequestNewPasswordFailure.RequestNewPasswordConnectionError,
        RequestNewPassword.RequestNewPasswordFailure::RequestNewPasswordError
    )

    /**
     * NetworkFail for no or no readable answer; Error carries the server's description otherwise.
     */
    suspend fun askUsername(username: String?) =
        callForStatus("userAskUsername", AskUsername.Request(username), AskUsername.Fail.NetworkFail, AskUsername.Fail::Error)

    /** Logs in with a Facebook token: its callbacks tell the server's refusals apart by their descriptions. */
    suspend fun userLoginStartFB(facebookToken: String, encDeviceId: String): Result<UserLogInStartFB.Fail, UserLogInStartFB.Data> =
        suspendCoroutine { continuation ->
            val method = "userLoginStartFB"
            val request = UserLogInStartFB.Request(facebookToken, encDeviceId, Build.MODEL, "")
            @Suppress("UNCHECKED_CAST")
            val results = continuation as Continuation<Result<*, *>>
            callSecure(method, request, UserLoginStartFbSuccessCallback<Unit>(results, method, request), UserLoginStartFbFailureCallback(results))
        }

    fun userCreateUserByFB(
        facebookToken: String?,
        facebookId: String,
        isAgree: Boolean,
        encDeviceId: String,
        onSuccess: (UserCreateUser.Data) -> Unit,
        onFail: (Int, String, Throwable?) -> Unit
    ) = call("userCreateUserByFB", UserCreateUser.ByFacebook(facebookToken, facebookId, isAgree, encDeviceId, Build.MODEL), onSuccess, onFail)

    suspend fun userLoginStartByLine(accessToken: String, encDeviceId: String) =
        lineResult(callForAnswer("userLoginStartByLine", UserLoginStartByLine.Request(accessToken, encDeviceId, Build.MODEL, "")))

    suspend fun userCreateUserByLine(accessToken: String, userId: String, name: String?, pictureUrl: String?, isAgree: Boolean, encDeviceId: String) =
        lineResult(callForAnswer("userCreateUserByLine", UserCreateUser.ByLine(accessToken, userId, name, pictureUrl, isAgree, encDeviceId, Build.MODEL)))

    /** The LINE calls' answer: the server's codes as UserLoginStartByLine.Fail; a refusal may carry data too. */
    private fun lineResult(answer: Result<Status, ResponseBody<UserLoginStartByLine.Data>>): Result<UserLoginStartByLine.Fail, UserLoginStartByLine.Data> {
        // With no answer, failure code -2 becomes GsonError with its description, and every other
        // failure becomes ConnectionTimeOut.
        val body = answer.success ?: return answer.failure!!.let {
            if (it.errorCode == -2) UserLoginStartByLine.Fail.GsonError(it.description) else UserLoginStartByLine.Fail.ConnectionTimeOut
        }.asFailure()
        val data = body.data
        // Success needs both a success status and a token; a success status without a token goes
        // on to the error-code mapping below.
        if (body.status.success && data?.token != null) return data.asSuccess()
        return when (body.status.errorCode) {
            UserLoginStartByLine.ErrorCode.UserIsDisabled.code -> UserLoginStartByLine.Fail.UserIsDisabled
            UserLoginStartByLine.ErrorCode.UserIsDeleted.code -> UserLoginStartByLine.Fail.UserIsDeleted
            // NotFoundUser keeps whatever data came with the refusal, and DeviceLimit keeps only
            // its temp_token, which is null when there is no data.
            UserLoginStartByLine.ErrorCode.NotFoundUser.code -> UserLoginStartByLine.Fail.NotFoundUser(data)
            UserLoginStartByLine.ErrorCode.ErrorDeviceLimit.code -> UserLoginStartByLine.Fail.DeviceLimit(data?.temp_token)
            else -> UserLoginStartByLine.Fail.Unknown(body.status.errorCode, body.status.description)
        }.asFailure()
    }

    /** Creates an account with a user name and password; [onSuccess] gets the token of its session. */
    fun userCreateUser(request: UserCreateUser.Request, onSuccess: (UserCreateUser.Data) -> Unit, onFail: (Int, String, Throwable?) -> Unit) =
        call("userCreateUser", request, onSuccess, onFail)

    suspend fun userGetAgreementList(): Result<Status, List<Agreement>> {
        // The call takes no arguments, so an empty request is sent.
        val answer = callForAnswer<UserCreateUser.AgreementList>("userGetAgreementList", NoData())
        val body = answer.success ?: return answer.failure!!.asFailure()
        // The list counts only with a success status and non-null data, so a success without data
        // comes back as the status as a failure.
        return body.data?.takeIf { body.status.success }?.agreement_list?.asSuccess() ?: body.status.asFailure()
    }

    suspend fun userGetPasswordStrengthPath(): Result<Status, String> {
        val answer = callForAnswer<UserCreateUser.PasswordStrengthPath>("userGetPasswordStrengthPath", NoData())
        val body = answer.success ?: return answer.failure!!.asFailure()
        // As for the agreements, a success status without data or a path is a failure.
        return body.data?.takeIf { body.status.success }?.path?.asSuccess() ?: body.status.asFailure()
    }

    /** Saves the profile; a refusal comes as the server's description. */
    suspend fun userEditProfile(request: UserEditProfile) =
        callForStatus("userEditProfile", request, "No internet connection.") { it }

    /** Changes the password of the signed-in user; a null failure is a call that got no answer. */
    suspend fun changePassword(
        userName: String?,
        oldPassword: String?,
        newPassword: String?,
        cfmPassword: String?,
        userTypeId: Int?
    ): Result<UserChangePassword.Fail?, Boolean> {
        // With no session token an empty token is sent, and the call still goes out.
        val request = UserChangePassword.Request(Session.sessionHolder().token.orEmpty(), userName, oldPassword, newPassword, cfmPassword, userTypeId)
        // connectionFail is null here, so a null failure means no answer or no readable one. A
        // description that names no Fail constant becomes USERChangePassUnknownError.
        val result = callForStatus<UserChangePassword.Fail?>("userChangePassword", request, null) { description ->
            UserChangePassword.Fail.values().firstOrNull { it.name == description } ?: UserChangePassword.Fail.USERChangePassUnknownError
        }
        // The Unit success becomes true; the failure passes on as it is, null included.
        return if (result.success != null) true.asSuccess() else result.failure.asFailure()
    }

    /** Links the LINE user of [lineAccessToken] to the signed-in account. */
    fun userMatchLineToUser(lineAccessToken: String, callback: MatchLineCallback) {
        val method = "userMatchLineToUser"
        // With no session token the call still goes, with an empty token.
        val request = UserMatchLineToUserRequest(Session.sessionHolder().token.orEmpty(), lineAccessToken)
        callSecure(method, request, MatchLineToUserSuccessCallback<Unit>(callback, method, request), MatchLineToUserFailureCallback(callback))
    }

    /**
     * It holds the fields of both networks, and the unused ones stay null. userMatchSocialToUser
     * picks the method by facebookToken alone, so any non-null one goes to userMatchFBToUser even
     * when Apple fields are set.
     */
    private class MatchRequest(token: String, val facebook_token: String?, val apple_id_token: String?, val apple_code: String?) : BaseRequestWithToken(token)

    /** Links a Facebook user (by a sign-in token) or an Apple ID (by its ID token) to the signed-in account: [onSuccess] gets its profile. */
    fun userMatchSocialToUser(
        facebookToken: String?,
        appleIdToken: String?,
        appleCode: String?,
        onSuccess: (UserGetUserInfo) -> Unit,
        onFail: (Int, String, Throwable?) -> Unit
    ) = call(
        if (facebookToken != null) "userMatchFBToUser" else "userMatchAppleToUser",
        MatchRequest(Session.sessionHolder().token.orEmpty(), facebookToken, appleIdToken, appleCode), onSuccess, onFail
    )

    private class ProfileImageRequest(token: String, val image: String) : BaseRequestWithToken(token)

    /** Saves [image] (a picture file's bytes in Base64) as the signed-in user's picture: [onSuccess] gets its profile. */
    fun userUploadProfileImage(image: String, onSuccess: (UserGetUserInfo) -> Unit, onFail: (Int, String, Throwable?) -> Unit) =
        call("userUploadProfileImage", ProfileImageRequest(Session.sessionHolder().token.orEmpty(), image), onSuccess, onFail)

    /** A call answering data of type [T]: a success status without data is a failure. */
    private inline fun <reified T> call(
        method: String,
        request: BaseRequest,
        crossinline onSuccess: (T) -> Unit,
        crossinline onFail: (Int, String, Throwable?) -> Unit
    ) {
        /**
         * The type is built inside an inline function with a reified T, so it keeps the real type
         * argument; outside one, T would be erased.
         */
        val type = object : TypeToken<ResponseBody<T>>() {}.type
        callSecure(method, request, { answer ->
            try {
                val body: ResponseBody<T> = JsonUtils.fromJson(answer, type)
                val data = body.data
                // A success status with null data is reported as a failure, with the status's own
                // code and description and no throwable.
                if (body.status.success && data != null) onSuccess(data) else onFail(body.status.errorCode, body.status.description, null)
            } catch (e: JsonParseException) {
                // An answer that cannot be parsed becomes the parse-error status naming this API,
                // the method and the request, and onFail also gets the exception.
                val status = Status.getGsonExceptionStatus(getAPIName(), method, ResourceStrings.describe(request), e)
                onFail(status.errorCode, status.description, e)
            }
        }, { code, description, e -> onFail(code, description, e) })
    }

    /** A call answering a status only: the server's refusal is [error] of its description; no or no readable answer is [connectionFail]. */
    private suspend fun <F> callForStatus(method: String, request: BaseRequest, connectionFail: F, error: (String) -> F): Result<F, Unit> {
        // The returns inside this lambda leave callForStatus itself, so the last line runs only
        // when the call got no answer.
        callSecureSuspend(method, request).onSuccess { answer ->
            val status = try {
                parse<StatusOnlyResponse>(answer).status
            } catch (e: JsonParseException) {
                // An answer that cannot be parsed is treated like no answer at all.
                return connectionFail.asFailure()
            }
            // Only the description decides the refusal; its error code is dropped.
            return if (status.success) Unit.asSuccess() else error(status.description).asFailure()
        }
        return connectionFail.asFailure()
    }
}
