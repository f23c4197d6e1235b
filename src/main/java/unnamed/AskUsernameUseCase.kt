/*
 * Asks the users API about a username and turns its reply into this use case's own Result. No
 * failure means success with the UnitResult marker. A network failure maps to NetworkFailure, and
 * an error maps to ErrorFailure with a fixed two-language message.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.AskUsername

import kotlin.NoWhenBranchMatchedException

class AskUsernameUseCase {
    suspend fun execute(username: String?): Result<AskUsernameUseCase.Failure, AskUsernameUseCase.UnitResult> {
        val result = UsersAPI.askUsername(username)
        val failureResult: AskUsernameUseCase.Failure
        val failure: AskUsername.Fail? = result.failure
        if (failure != null) {
            when (failure) {
                AskUsername.Fail.NetworkFail -> {
                    failureResult = AskUsernameUseCase.Failure.NetworkFailure
                }
                is AskUsername.Fail.Error -> {
                    // Whatever the API's Error carries is dropped: every error case gets this same
                    // message.
                    failureResult = AskUsernameUseCase.Failure.ErrorFailure("The input username was not found email in our registered user. \n" + "ไม่พบอีเมลของ user นี้ในระบบ")
                }
                else -> {
                    // Any other Fail subtype throws here instead of becoming a Result.
                    throw NoWhenBranchMatchedException()
                }
            }
            return asFailure(failureResult)
        }
        return asSuccess(AskUsernameUseCase.UnitResult)
    }

    object UnitResult

    abstract class Failure {
        object NetworkFailure : AskUsernameUseCase.Failure()

        class ErrorFailure(val description: String) : AskUsernameUseCase.Failure()
    }
}
