package unnamed

import com.belroto.meb.dataaccess.webservice.user.model.UserGetUserInfo

/**
 * The signed-in user as the users table keeps it: the server's id, the user name and the token of
 * the session.
 */
class User(val userId: String, val userName: String, var token: String) {
    /** The account's profile as the server last gave it: name, e-mail, picture and linked sign-ins. */
    var info: UserGetUserInfo? = null

    fun getName(): String = listOfNotNull(info?.first_name, info?.last_name).joinToString(" ").ifBlank { userName }

    fun getEmail(): String = info?.email.orEmpty()
}
