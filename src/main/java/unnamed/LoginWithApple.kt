/*
 * Turns Apple sign-in web calls into one Result holding either a login token or a
 * LoginWithAppleFailure. Each method calls AppleAPI once and reads only its success and failure
 * fields. A success with a token becomes AppleLoginSuccess. A missing token, a missing failure, a
 * timeout or a network error becomes GenericFailure. Each other failure kind maps to the failure
 * class that keeps only its useful data: an error code, a temporary token or a readable
 * description.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.apple.AppleAPI
import com.belroto.meb.dataaccess.webservice.apple.UserCreateUserByApple
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByApple

class LoginWithApple {


    /**
     * Creates an account from Apple identity data and, on success, yields the token returned by
     * that call; encDeviceId may be null here, unlike in execute.
     */
    suspend fun createUserWithAppleAndAutoLogin(
        appleUserId: String,
        appleUserEmail: String,
        isPrivateRelay: Boolean,
        deviceInfo: String,
        appVersion: String,
        encDeviceId: String?
    ): Result<LoginWithAppleFailure, AppleLoginSuccess> {
        return AppleAPI.userCreateUserByApple(appleUserId, appleUserEmail, isPrivateRelay, deviceInfo, appVersion, encDeviceId).run {
            when {
                success != null -> {
                    // This return leaves the whole method from inside the run block; a success
                    // whose token is null is reported as GenericFailure, not as success.
                    return success?.token?.let {  token : String -> AppleLoginSuccess(token).asSuccess() } ?: LoginWithAppleFailure.GenericFailure.asFailure()
                }

                else -> when (failure) {
                    // A result with neither success nor failure is treated the same as a timeout.
                    null,
                    UserCreateUserByApple.Fail.ConnectionTimeOut -> LoginWithAppleFailure.GenericFailure.asFailure()
                    is UserCreateUserByApple.Fail.GsonError -> LoginWithAppleFailure.DescriptionFailure((failure as UserCreateUserByApple.Fail.GsonError).description).asFailure()
                    UserCreateUserByApple.Fail.NetworkError -> LoginWithAppleFailure.GenericFailure.asFailure()
                    is UserCreateUserByApple.Fail.FailWithErrorCode.AlreadyHaveEmail -> {
                        // Error-code kinds keep only their numeric code; the Unknown kind below
                        // folds description and code into one string, so description "Bad request"
                        // with code 400 gives "Bad request (400)".
                        LoginWithAppleFailure.ErrorCodeFailure((failure as UserCreateUserByApple.Fail.FailWithErrorCode.AlreadyHaveEmail).code).asFailure()
                    }

                    is UserCreateUserByApple.Fail.FailWithErrorCode.CreateUserError ->  LoginWithAppleFailure.ErrorCodeFailure((failure as UserCreateUserByApple.Fail.FailWithErrorCode.CreateUserError).code).asFailure()
                    is UserCreateUserByApple.Fail.FailWithErrorCode.DeviceLimit -> LoginWithAppleFailure.DeviceLimitFailure((failure as UserCreateUserByApple.Fail.FailWithErrorCode.DeviceLimit).tempToken)
                        .asFailure()
                    is UserCreateUserByApple.Fail.FailWithErrorCode.Unknown -> LoginWithAppleFailure.DescriptionFailure("${(failure as UserCreateUserByApple.Fail.FailWithErrorCode.Unknown).description} (${(failure as UserCreateUserByApple.Fail.FailWithErrorCode.Unknown).code})")
                        .asFailure()
                }
            }
        }
    }

    /**
     * Starts login for an existing Apple user; success is checked first, so a result carrying both
     * fields is read as a success.
     */
    suspend fun execute(
        appleUserId: String,
        appleUserEmail: String,
        encDeviceId: String,
        deviceInfo: String,
        appVersion: String,
    ): Result<LoginWithAppleFailure, AppleLoginSuccess> {
        val appleLoginResult = AppleAPI.userLoginStartByApple(appleUserId, appleUserEmail, encDeviceId, deviceInfo, appVersion)
        appleLoginResult.success?.let {
            return it.token?.let { token ->
                AppleLoginSuccess(token).asSuccess()
            } ?: LoginWithAppleFailure.GenericFailure.asFailure()
        }
        // UserNotFound is the only case that carries identity data back, pairing the user id and
        // email from the failure with the encDeviceId argument of this call.
        return appleLoginResult.failure?.let {
            when (it) {
                UserLoginStartByApple.Fail.ConnectionTimeOut -> LoginWithAppleFailure.GenericFailure.asFailure()
                is UserLoginStartByApple.Fail.FailWithErrorCode.DeviceLimit -> LoginWithAppleFailure.DeviceLimitFailure(it.tempToken).asFailure()
                is UserLoginStartByApple.Fail.FailWithErrorCode.Unknown -> LoginWithAppleFailure.DescriptionFailure("${it.description} (${it.code})").asFailure()
                is UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDeleted -> LoginWithAppleFailure.ErrorCodeFailure(it.code).asFailure()
                is UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDisabled -> LoginWithAppleFailure.ErrorCodeFailure(it.code).asFailure()
                is UserLoginStartByApple.Fail.FailWithErrorCode.UserNotFound -> LoginWithAppleFailure.UserNotFoundFailure(it.appleUserId, it.appleUserEmail, encDeviceId).asFailure()
                is UserLoginStartByApple.Fail.GsonError -> LoginWithAppleFailure.DescriptionFailure(it.description).asFailure()
                UserLoginStartByApple.Fail.NetworkError -> LoginWithAppleFailure.GenericFailure.asFailure()
            }
        } ?: LoginWithAppleFailure.GenericFailure.asFailure()
    }

    class AppleLoginSuccess(
        val token: String
    )

    /**
     * Failure outcomes shared by both methods; GenericFailure is a singleton, the others carry
     * data.
     */
    sealed class LoginWithAppleFailure {
        object GenericFailure : LoginWithAppleFailure()
        /**
         * tempToken is copied from the DeviceLimit failure and may be null.
         */
        class DeviceLimitFailure(val tempToken : String? = null) : LoginWithAppleFailure()
        class ErrorCodeFailure(val code : Int) : LoginWithAppleFailure()
        class DescriptionFailure(val description : String) : LoginWithAppleFailure()
        class UserNotFoundFailure(val appleUserId: String,val appleUserEmail: String, val encDeviceId: String) : LoginWithAppleFailure()
    }
}
