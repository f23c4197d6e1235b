/*
 * Calls the users API to change a password and turns its reply into a Result. On success the
 * Result carries true; on failure it carries a user-facing message. Each known failure code maps
 * to a fixed message, and anything else maps to a connection message. The latest failure message
 * is also kept in a shared companion field.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.UserChangePassword

class ChangePasswordUseCase {
    companion object {
        /**
         * This field is shared by all instances and set only inside this class. It keeps the last
         * failure message and is not cleared by a later success.
         */
        var lastErrorMessage: String = ""
            private set
    }
    suspend fun changePassword(userName: String?, oldPassword: String?, newPassword: String?, cfmPassword: String?, userTypeId: Int?): Result<String, Boolean> {
        val userChangePasswordResult = UsersAPI.changePassword(userName, oldPassword, newPassword, cfmPassword, userTypeId)
        // Only an explicit true counts as success; null and false both take the failure branch.
        return if(userChangePasswordResult.success == true) {
            asSuccess(true)
        } else {
            // Any failure value not listed here, including null, falls to the else branch and
            // yields the no-internet message.
            val errorMessage =  when (userChangePasswordResult.failure) {
                UserChangePassword.Fail.USERChangePassDataError -> "Password is not valid. \n\n\u0E1E\u0E32\u0E2A\u0E40\u0E27\u0E34\u0E23\u0E4C\u0E14\u0E44\u0E21\u0E48\u0E16\u0E39\u0E01\u0E15\u0E49\u0E2D\u0E07"
                UserChangePassword.Fail.USERChangePassWrongConfirmPass -> "Your confirmed password is not matched.\n\n\u0E22\u0E37\u0E19\u0E22\u0E31\u0E19\u0E1E\u0E32\u0E2A\u0E40\u0E27\u0E34\u0E23\u0E4C\u0E14\u0E43\u0E2B\u0E21\u0E48\u0E44\u0E21\u0E48\u0E15\u0E23\u0E07\u0E01\u0E31\u0E1A\u0E1E\u0E32\u0E2A\u0E40\u0E27\u0E34\u0E23\u0E4C\u0E14\u0E43\u0E2B\u0E21\u0E48"
                UserChangePassword.Fail.USERChangePassInvalidToken -> "changing Password failed! : User's connection lost,please login again.\n\n\u0E01\u0E32\u0E23\u0E40\u0E0A\u0E37\u0E48\u0E2D\u0E21\u0E15\u0E48\u0E2D\u0E02\u0E31\u0E14\u0E02\u0E49\u0E2D\u0E07 \u0E01\u0E23\u0E38\u0E13\u0E32 login \u0E43\u0E2B\u0E21\u0E48\u0E2D\u0E35\u0E01\u0E04\u0E23\u0E31\u0E49\u0E07"
                UserChangePassword.Fail.USERChangePassNotFoundUser -> "UserName is not valid. \n\n\u0E22\u0E39\u0E40\u0E0B\u0E2D\u0E23\u0E4C\u0E40\u0E19\u0E21\u0E44\u0E21\u0E48\u0E16\u0E39\u0E01\u0E15\u0E49\u0E2D\u0E07"
                UserChangePassword.Fail.USERChangePassIncorrectOldPassword -> "Incorrect old password. \n\n\u0E1E\u0E32\u0E2A\u0E40\u0E27\u0E34\u0E23\u0E4C\u0E14\u0E40\u0E14\u0E34\u0E21\u0E44\u0E21\u0E48\u0E16\u0E39\u0E01\u0E15\u0E49\u0E2D\u0E07"
                UserChangePassword.Fail.USERChangePassUnknownError -> "unknown data error"
                else -> "No internet connection."
            }
            // The message is stored before returning, so it stays readable after the Result is
            // consumed.
            lastErrorMessage = errorMessage
            asFailure(errorMessage)
        }
    }
}
