package unnamed

/**
 * The logged-in user's session: the token the web service calls send.
 */
class SessionHolder {
    var token: String? = null

    /** Logs the user out: the session holds no token any more. */
    fun clear() {
        token = null
    }
}
