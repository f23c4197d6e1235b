package unnamed

import android.content.ContentValues
import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/**
 * The user service: the signed-in user's session and the account calls that open and end it. A
 * session opened here is kept in the users table, so the next start can log in again with its
 * token (auto-login). Callbacks come on the main thread.
 */
class SessionHolder {
    var token: String? = null
    private var user: User? = null

    fun getUser(): User? = user

    /** Ends the user's session: after this the app knows no signed-in user, now or at the next start. */
    fun clear() {
        user?.let { store(it.userName, "") }
        user = null
        token = null
    }

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    fun login(
        username: String,
        password: String,
        encDeviceId: String,
        onSuccess: () -> Unit,
        onFailure: (Int, String, Throwable?) -> Unit
    ) = UsersAPI.userLoginStartWithHashPassword(username, password, encDeviceId, { start(it, onSuccess, onFailure) }) { code, description, error, _ ->
        onFailure(code, description, error)
    }

    fun loginWithDevice(encDeviceId: String, onSuccess: () -> Unit, onFailure: (Int, String, Throwable?) -> Unit) =
        UsersAPI.userLoginStartByDevice(encDeviceId, { start(it.token, onSuccess, onFailure) }, onFailure)

    /**
     * Logs in with the token kept here, if there is one; [onDone] runs either way. A token the
     * server refuses is dropped, one it could not be asked about is kept.
     */
    fun autoLogin(onDone: () -> Unit) {
        val (storedToken, userName) = Database.storedSession()
        if (storedToken.isNullOrEmpty()) return onDone()
        start(storedToken, onDone) { code, _, _ ->
            if (code > 0) store(userName!!, "")
            onDone()
        }
    }

    suspend fun requestNewPassword(
        username: String,
        onFailure: (RequestNewPassword.RequestNewPasswordFailure) -> Unit,
        onSuccess: () -> Unit
    ) {
        UsersAPI.requestNewPassword(username).onFail(onFailure).onSuccess { onSuccess() }
    }

    suspend fun askUsername(email: String, onFailure: (AskUsername.Failure) -> Unit, onSuccess: () -> Unit) {
        AskUsernameUseCase().execute(email).onSuccess { onSuccess() }.onFail {
            onFailure(
                if (it is AskUsernameUseCase.Failure.ErrorFailure) AskUsername.Failure.Error(it.description)
                else AskUsername.Failure.NetworkFailure
            )
        }
    }

    /** Ends the session at the server, then here ([clear]); when the server cannot, it stays. */
    fun logout(onSuccess: () -> Unit, onFailure: (Int, String, Throwable?) -> Unit) =
        UsersAPI.userLogout(token.orEmpty(), { clear(); onSuccess() }, onFailure)

    /** Opens the session of [newToken]: loads its user, keeps both here and in the users table. */
    private fun start(newToken: String, onSuccess: () -> Unit, onFailure: (Int, String, Throwable?) -> Unit) =
        UsersAPI.userGetUserInfo(newToken, { info ->
            store(info.user_name, newToken, info.user_id)
            user = User(info.user_id, info.user_name, newToken)
            token = newToken
            onSuccess()
        }, onFailure)

    private fun store(userName: String, token: String, userId: String? = null) {
        Database.write { db ->
            val values = ContentValues()
            values.put("user_name", userName)
            values.put("enc_token", token)
            userId?.let { values.put("user_id", it) }
            if (db.update("users", values, "user_name = ?", arrayOf(userName)) == 0) db.insert("users", null, values)
        }
    }
}

/** How asking for the user name failed, as the login screen tells it. */
class AskUsername {
    sealed class Failure {
        object NetworkFailure : Failure()
        class Error(val description: String) : Failure()
    }
}
