/*
 * Wraps one token string and returns it unchanged from getToken.
 */
package unnamed

class AuthToken(private val token: String) {
    fun getToken(): String { return token }
}
