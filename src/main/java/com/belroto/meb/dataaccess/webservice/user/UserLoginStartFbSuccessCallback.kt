/*
 * Parses the raw JSON reply of the Facebook login-start call and resumes the waiting coroutine
 * with a Result. A successful status yields the reply's Data as a success, or NetworkFail when no
 * data came back. An unsuccessful status is matched by its description text against each
 * ErrorMessage's errorMessages and mapped to the matching Fail case; two of those cases also carry
 * a field of the data. Unmatched text becomes Fail.Unknown with the code and description. A parse
 * error also ends as Fail.Unknown, built from the error status for the method and request.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import com.meb.android.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonUtils
import unnamed.ResourceStrings

class UserLoginStartFbSuccessCallback<T>(
    private val cont: Continuation<Result<*, *>>,
    private val method: String,
    private val request: UserLogInStartFB.Request
) : OnSuccessCallback<String> {
    override fun onSuccess(it: String) {
        try {
            // The type comes from UserLoginStartFbResponseType. The cast to ResponseBody<*> leaves
            // data untyped, so it is cast to UserLogInStartFB.Data? wherever it is read.
            val response = JsonUtils.parse(
                it,
                UserLoginStartFbResponseType().type
            ) as ResponseBody<*>

            val status = response.status
            if (status.success) {
                val data = (response.data as UserLogInStartFB.Data?)?.asSuccess()
                // A success status with a null data field is reported as NetworkFail, not as a
                // success holding null.
                cont.resume(data ?: UserLogInStartFB.Fail.NetworkFail.asFailure())
            } else {
                // The description is compared by equality with each errorMessages value from top
                // to bottom, and the first equal one wins. Text that equals none of them,
                // including any change in wording, falls through to Unknown.
                val fail = when (status.description) {
                    UserLogInStartFB.ErrorMessage.AppIdDontMatchAppId.errorMessages -> UserLogInStartFB.Fail.AppIdDontMatchAppId
                    UserLogInStartFB.ErrorMessage.InvalidFacebookToken.errorMessages -> UserLogInStartFB.Fail.InvalidFacebookToken
                    UserLogInStartFB.ErrorMessage.NotFoundUser.errorMessages -> UserLogInStartFB.Fail.NotFoundUser
                    // This case keeps the email from the reply's data, which is null when data is
                    // absent.
                    UserLogInStartFB.ErrorMessage.NotFoundUserAndDuplicatedEmail.errorMessages -> UserLogInStartFB.Fail.NotFoundUserAndDuplicatedEmail(
                        (response.data as UserLogInStartFB.Data?)?.email
                    )
                    UserLogInStartFB.ErrorMessage.CannotAccessDataEmail.errorMessages -> UserLogInStartFB.Fail.CannotAccessDataEmail
                    UserLogInStartFB.ErrorMessage.DataError.errorMessages -> UserLogInStartFB.Fail.DataError
                    UserLogInStartFB.ErrorMessage.InvalidDeviceID.errorMessages -> UserLogInStartFB.Fail.InvalidDeviceID
                    UserLogInStartFB.ErrorMessage.InvalidAppID.errorMessages -> UserLogInStartFB.Fail.InvalidAppID
                    UserLogInStartFB.ErrorMessage.InvalidAppPlatform.errorMessages -> UserLogInStartFB.Fail.InvalidAppPlatform
                    UserLogInStartFB.ErrorMessage.InvalidAppVer.errorMessages -> UserLogInStartFB.Fail.InvalidAppVer
                    UserLogInStartFB.ErrorMessage.InvalidDeviceToken.errorMessages -> UserLogInStartFB.Fail.InvalidDeviceToken
                    UserLogInStartFB.ErrorMessage.NotFoundAppIdFromFacebookToken.errorMessages -> UserLogInStartFB.Fail.NotFoundAppIdFromFacebookToken
                    UserLogInStartFB.ErrorMessage.FBCannotGetFacebookTokenForBusiness.errorMessages -> UserLogInStartFB.Fail.FBCannotGetFacebookTokenForBusiness
                    UserLogInStartFB.ErrorMessage.FBUserDisabled.errorMessages -> UserLogInStartFB.Fail.FBUserDisabled
                    UserLogInStartFB.ErrorMessage.FBUserDeleted.errorMessages -> UserLogInStartFB.Fail.FBUserDeleted
                    UserLogInStartFB.ErrorMessage.TokenIsValid.errorMessages -> UserLogInStartFB.Fail.TokenIsValid
                    UserLogInStartFB.ErrorMessage.ErrorCreateToken.errorMessages -> UserLogInStartFB.Fail.ErrorCreateToken
                    // The device-limit case keeps tempToken from the reply's data; it is null when
                    // data is absent.
                    UserLogInStartFB.ErrorMessage.ErrorDeviceLimit.errorMessages -> UserLogInStartFB.Fail.ErrorDeviceLimit(
                        (response.data as UserLogInStartFB.Data?)?.tempToken
                    )
                    else -> UserLogInStartFB.Fail.Unknown(status.errorCode, status.description)
                }

                cont.resume(
                    fail.asFailure()
                )
            }

        } catch (e: JsonParseException) {
            // Only JsonParseException is handled; the request is turned into text for the error
            // status.
            val message = Status.getGsonExceptionStatus(
                "Users",
                method,
                ResourceStrings.describe(request),
                e
            )

            // Parse errors reuse Fail.Unknown, so callers can tell them from an unmatched server
            // description only by code and text.
            val failure = UserLogInStartFB.Fail.Unknown(
                message.errorCode,
                message.description
            )

            cont.resume(
                failure.asFailure()
            )
        }
    }
}
