package unnamed

import com.belroto.meb.dataaccess.webservice.user.model.UserGetUserInfo

/**
 * The signed-in user as the users table keeps it: the server's id, the user name and the token of
 * the session.
 */
class User(val userId: String, val userName: String, @set:JvmName("assignToken") var token: String) {
    fun setToken(newToken: String) {
        token = newToken
    }

    val username: String get() = userName

    /** This device's id, which the user's book keys are bound to. */
    val deviceId: String get() = AppHelper.getDeviceUuid()

    /** A device login ("device-..." account) keeps no shelf of its own. */
    val isGuest: Boolean get() = false

    /** Books new on the shelf since the user last looked. */
    private var newBooks = 0
    private var publicIp: String? = null
    private var publicIpDate: String? = null

    fun getNewBookCount() = newBooks

    fun setNewBookCount(count: Int) {
        newBooks = count
    }

    /** The address the server saw the last download come from, and when. */
    fun getPublicIpAddress() = publicIp

    fun setPublicIpAddress(address: String?) {
        publicIp = address
    }

    fun setPublicIpCaptureDatetime(dateTime: String?) {
        publicIpDate = dateTime
    }

    /** The account's profile as the server last gave it: name, e-mail, picture and linked sign-ins. */
    var info: UserGetUserInfo? = null

    fun getName(): String = listOfNotNull(info?.first_name, info?.last_name).joinToString(" ").ifBlank { userName }

    fun getEmail(): String = info?.email.orEmpty()
}
