/*
 * Wraps two calls to the Theme web service on the secure API URL: one lists the user's themes for
 * a token, the other fetches details for a list of theme IDs. Each method builds a request object,
 * hands it to APIConnector.callAPI with a success and a failure callback, and decodes the JSON
 * string response into a ResponseBody through a type token class. A response reaches onSuccess
 * only when its status reports success and its data is non-null. Every other outcome, including
 * transport failures and parse errors, goes to onFail with an error code, a message and an
 * optional throwable.
 */
package com.belroto.meb.dataaccess.webservice.theme

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesRequest
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetThemeInfoData
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetThemeInfoRequest
import com.meb.android.lib.gsonx.JsonParseException
import unnamed.AppHelper
import unnamed.BaseAPI
import unnamed.DismissResult
import unnamed.JsonEncoder
import unnamed.JsonUtils

object ThemeAPI : BaseAPI() {
    const val API_NAME = "Theme"

    override fun getAPIName(): String {
        return API_NAME
    }

    @JvmStatic
    fun userGetMyThemes(
        token: String,
        onSuccess: (UserGetMyThemesData) -> DismissResult,
        onFail: (Int, String, Throwable?) -> DismissResult
    ) {

        // The request carries the caller's token and a fixed theme_level of 2, and JsonEncoder
        // serializes this same object again for the parse-error report below.
        val request = UserGetMyThemesRequest(
            token = token,
            theme_level = 2
        )

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            API_NAME,
            "userGetMyThemes",
            request,
            OnSuccessCallback<String> { response ->
                try {
                    // The type token keeps ResponseBody's generic argument at runtime, so the cast
                    // only restores the static type; JSON that does not fit raises
                    // JsonParseException, caught below.
                    val body = JsonUtils.fromJson(response, UserGetMyThemesParse().type)
                            as ResponseBody<UserGetMyThemesData>
                    val status = body.status
                    if (status.success) {
                        val data = body.data
                        // A successful status with no data still counts as a failure, and the
                        // server's code and description are passed on with a null throwable.
                        if (data == null) {
                            onFail(status.errorCode, status.description, null)
                        } else {
                            onSuccess(data)
                        }
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    // A parse failure becomes a Status built from the method name, the encoded
                    // request and the exception; unlike the server-error paths, this one forwards
                    // the exception itself.
                    val errorStatus = Status.getGsonExceptionStatus(
                        "MyBook",
                        "userGetMyThemes",
                        JsonEncoder.toJson(request),
                        e
                    )
                    onFail(errorStatus.errorCode, errorStatus.description, e)
                }
            },
            OnFailureCallback { errorCode, errorMsg, exception ->
                onFail(errorCode, errorMsg, exception)
            }
        )
    }

    /**
     * Follows the same flow as userGetMyThemes, but the request names themes by ID and carries no
     * token; an empty list is sent unchanged.
     */
    @JvmStatic
    fun userGetThemeInfo(
        themeIdList: List<Int>,
        onSuccess: (UserGetThemeInfoData) -> DismissResult,
        onFail: (Int, String, Throwable?) -> DismissResult
    ) {

        val request = UserGetThemeInfoRequest(
            theme_id_list = themeIdList,
            theme_level = 2
        )

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            API_NAME,
            "userGetThemeInfo",
            request,
            OnSuccessCallback<String> { response ->
                try {
                    // The raw response is logged before parsing, so it is recorded even when
                    // parsing then fails.
                    AppHelper.log("userGetThemeInfo response: $response")
                    val body = JsonUtils.fromJson(response, UserGetThemeInfoParse().type)
                            as ResponseBody<UserGetThemeInfoData>
                    val status = body.status
                    if (status.success) {
                        val data = body.data
                        if (data == null) {
                            onFail(status.errorCode, status.description, null)
                        } else {
                            onSuccess(data)
                        }
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    val errorStatus = Status.getGsonExceptionStatus(
                        "MyBook",
                        "userGetThemeInfo",
                        JsonEncoder.toJson(request),
                        e
                    )
                    onFail(errorStatus.errorCode, errorStatus.description, e)
                }
            },
            OnFailureCallback { errorCode, errorMsg, exception ->
                onFail(errorCode, errorMsg, exception)
            }
        )
    }
}
