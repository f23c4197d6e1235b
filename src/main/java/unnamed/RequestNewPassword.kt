package unnamed

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Asks the server to mail a new password to the user with the given user name.
 */
class RequestNewPassword {
    class Request(val username: String) : BaseRequest()

    /**
     * A failure is either no connection at all, or a server error with its text.
     */
    sealed class RequestNewPasswordFailure {
        object RequestNewPasswordConnectionError : RequestNewPasswordFailure()
        class RequestNewPasswordError(val description: String) : RequestNewPasswordFailure()
    }
}
