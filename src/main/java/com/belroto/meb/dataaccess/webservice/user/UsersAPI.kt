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
import com.belroto.meb.dataaccess.webservice.user.model.UserGetUserInfo
import com.belroto.meb.dataaccess.webservice.user.model.login.AskUsername
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByDevice
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword
import com.meb.android.lib.gsonx.JsonParseException
import com.twmacinta.util.MD5
import unnamed.BaseAPI
import unnamed.JsonUtils
import unnamed.NoArgCallback
import unnamed.RequestNewPassword
import unnamed.ResourceStrings
import unnamed.TriFunction
import unnamed.TypeToken
import unnamed.UserLoginFailCallback

/**
 * The Users API: log in (with a user name and password, or as this device), the user of a token,
 * log out, and the mails for a forgotten password or user name. Failures come as (code,
 * description, throwable): negative codes from the client, the server's own otherwise.
 */
object UsersAPI : BaseAPI() {
    override fun getAPIName(): String = "Users"

    /** Sends the MD5 hash (hex) of [password], never the password; [onSuccess] gets the token. */
    fun userLoginStartWithHashPassword(
        username: String,
        password: String,
        encDeviceId: String,
        onSuccess: (String) -> Unit,
        onFail: UserLoginFailCallback
    ) {
        val method = "userLoginStartWithHashPassword"
        val hash = MD5().apply { Update(password, "UTF-8") }.asHex()
        val request = UserLoginWithHashPassword.Request(username, hash, encDeviceId, Build.MODEL)
        val success = object : TriFunction<String?, Any?, String?, Unit> {
            override fun invoke(p1: String?, p2: Any?, p3: String?) = onSuccess(p1.orEmpty())
        }
        callSecure(method, request, UserLoginWithHashPasswordSuccessCallback<Unit>(success, onFail, method, request),
            UserLoginStartWithHashPasswordFailureCallback(onFail))
    }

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
        callSecure(method, request, UserLogoutSuccessCallback<Unit>(success, fail, method, request)) { code, description, e ->
            onFail(code, description, e)
        }
    }

    suspend fun requestNewPassword(username: String) = callForStatus(
        "userRequestNewPassword", RequestNewPassword.Request(username),
        RequestNewPassword.RequestNewPasswordFailure.RequestNewPasswordConnectionError,
        RequestNewPassword.RequestNewPasswordFailure::RequestNewPasswordError
    )

    suspend fun askUsername(username: String?) =
        callForStatus("userAskUsername", AskUsername.Request(username), AskUsername.Fail.NetworkFail, AskUsername.Fail::Error)

    /** A call answering data of type [T]: a success status without data is a failure. */
    private inline fun <reified T> call(
        method: String,
        request: BaseRequest,
        crossinline onSuccess: (T) -> Unit,
        crossinline onFail: (Int, String, Throwable?) -> Unit
    ) {
        val type = object : TypeToken<ResponseBody<T>>() {}.type
        callSecure(method, request, { answer ->
            try {
                val body: ResponseBody<T> = JsonUtils.fromJson(answer, type)
                val data = body.data
                if (body.status.success && data != null) onSuccess(data) else onFail(body.status.errorCode, body.status.description, null)
            } catch (e: JsonParseException) {
                val status = Status.getGsonExceptionStatus(getAPIName(), method, ResourceStrings.describe(request), e)
                onFail(status.errorCode, status.description, e)
            }
        }, { code, description, e -> onFail(code, description, e) })
    }

    /** A call answering a status only: the server's refusal is [error] of its description; no or no readable answer is [connectionFail]. */
    private suspend fun <F> callForStatus(method: String, request: BaseRequest, connectionFail: F, error: (String) -> F): Result<F, Unit> {
        callSecureSuspend(method, request).onSuccess { answer ->
            val status = try {
                parse<StatusOnlyResponse>(answer).status
            } catch (e: JsonParseException) {
                return connectionFail.asFailure()
            }
            return if (status.success) Unit.asSuccess() else error(status.description).asFailure()
        }
        return connectionFail.asFailure()
    }
}
