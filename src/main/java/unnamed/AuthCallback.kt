package unnamed

/**
 * Callback for a login attempt that reports either the account details or a failure message.
 */
interface  AuthCallback {
    fun onSuccess2(id: String, accessToken: String, nickname: String)
    fun onFailure2(message: String)
}
