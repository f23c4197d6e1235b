package unnamed

import android.content.ContentValues
import android.os.Build
import java.util.concurrent.LinkedBlockingQueue
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.UserCreateUser
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByLine

/**
 * The user service: the signed-in user's session and the account calls that open and end it (log
 * in with a password, as this device, with Facebook, LINE or Apple; create an account). A
 * session opened here is kept in the users table, so the next start can log in again with its
 * token (auto-login). Callbacks come on the main thread.
 */
class SessionHolder {
    /**
     * isLoggedIn looks only at this token, not at the user.
     */
    var token: String? = null
    private var signedIn: User? = null

    fun getUser(): User? = signedIn

    /** The signed-in user, as the shelf reads it. */
    val user: User? @JvmName("user") get() = signedIn

    /** The kind of bundle the user holds, from the last sync; -1 none. */
    private var bundle = -1

    fun getBundleType() = bundle

    fun setBundleType(type: Int) {
        bundle = type
    }

    /** Sets the server's clock from its date-time text ("yyyy-MM-dd HH:mm:ss", as bytes). */
    fun setServerTime(dateTime: ByteArray?) {
        // The offset is server time minus device time: a server at 10:00:05 and a device at
        // 10:00:00 give +5000 ms. Text that does not parse leaves the old offset.
        DateTimeUtils.parseDateTime(dateTime?.toString(Charsets.UTF_8))?.let { DateTimeUtils.timeDiffMillis = it.time - System.currentTimeMillis() }
    }

    fun getUserId(): String? = user?.userId

    /** Ends the user's session: after this the app knows no signed-in user, now or at the next start. */
    fun clear() {
        // The users row keeps the name but gets an empty token, so the next start has no token to
        // auto-login with.
        signedIn?.let { store(it.userName, "") }
        signedIn = null
        token = null
        // The orders belong to this user, so they go with the session.
        Session.repository().clear()
    }

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    /**
     * onSuccess waits until start has loaded the user with the returned token, not just until the
     * login call answers.
     */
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
     * Opens the session of [encToken], the token kept for [userName], and gives the token: "" when the
     * server refuses it, the same token when the server could not be asked (no session then). Waits
     * for the server's answer, so it runs off the main thread (the login screen's auto-login step).
     */
    fun login(encToken: String, userName: String): String {
        // The queue hands the callback's answer back to this thread. take() blocks until one put
        // happens, so a call on the main thread, where the callbacks come, would never return.
        val answer = LinkedBlockingQueue<String>()
        // A positive code means the server answered and refused, so the caller gets "" and knows
        // the kept token is dead. Any other code gives the token back to try later.
        start(encToken, { answer.put(encToken) }) { code, _, _ -> answer.put(if (code > 0) "" else encToken) }
        return answer.take()
    }

    /** The signed-in user; the older login step's two flags choose nothing here: this holder keeps one user. */
    @Suppress("UNUSED_PARAMETER")
    fun getUser(load: Boolean, notify: Boolean): User? = signedIn

    suspend fun requestNewPassword(
        username: String,
        onFailure: (RequestNewPassword.RequestNewPasswordFailure) -> Unit,
        onSuccess: () -> Unit
    ) {
        UsersAPI.requestNewPassword(username).onFail(onFailure).onSuccess { onSuccess() }
    }

    suspend fun askUsername(email: String, onFailure: (AskUsername.Failure) -> Unit, onSuccess: () -> Unit) {
        // Any failure other than ErrorFailure is reported as a network failure.
        AskUsernameUseCase().execute(email).onSuccess { onSuccess() }.onFail {
            onFailure(
                if (it is AskUsernameUseCase.Failure.ErrorFailure) AskUsername.Failure.Error(it.description)
                else AskUsername.Failure.NetworkFailure
            )
        }
    }

    /** Logs in with the token of a Facebook sign-in by the Facebook user [facebookUserId]. */
    fun loginWithFacebook(facebookToken: String, facebookUserId: String, encDeviceId: String, onSuccess: () -> Unit, onFail: (FacebookLoginResult.Failure) -> Unit) {
        UiScope.launchTask {
            UsersAPI.userLoginStartFB(facebookToken, encDeviceId)
                .onSuccess { start(it.token, onSuccess, facebookFail(onFail)) }
                .onFail { fail ->
                    onFail(
                        when (fail) {
                            UserLogInStartFB.Fail.NetworkFail -> FacebookLoginResult.Failure.NetworkError
                            is UserLogInStartFB.Fail.ErrorDeviceLimit -> FacebookLoginResult.Failure.DeviceLimitExceeded(fail.tempToken)
                            UserLogInStartFB.Fail.InvalidFacebookToken -> FacebookLoginResult.Failure.ReloginRequired
                            // No account for this Facebook user yet: the id and token go back so
                            // the caller can create one with createUserWithFacebook.
                            UserLogInStartFB.Fail.NotFoundUser ->
                                FacebookLoginResult.Failure.NewUser(SocialLogin.Result.Success(facebookUserId, facebookToken))
                            // Disabled and deleted accounts both end as AccountRejected.
                            UserLogInStartFB.Fail.FBUserDisabled, UserLogInStartFB.Fail.FBUserDeleted ->
                                FacebookLoginResult.Failure.AccountRejected
                            is UserLogInStartFB.Fail.Unknown -> FacebookLoginResult.Failure.ServerError(fail.description)
                            else -> FacebookLoginResult.Failure.ServerError(fail.javaClass.simpleName)
                        }
                    )
                }
        }
    }

    /** Creates the account of the Facebook user [userId], whose sign-in gave [token], and opens its session. */
    fun createUserWithFacebook(token: String?, userId: String, isAgree: Boolean, onSuccess: () -> Unit, onFail: (FacebookLoginResult.Failure) -> Unit) =
        UsersAPI.userCreateUserByFB(token, userId, isAgree, AppHelper.getEncDeviceUuid(), { start(it.token, onSuccess, facebookFail(onFail)) }, facebookFail(onFail))

    /**
     * For the callback calls' failures: a negative code is a network error. One server description
     * marks the device limit, which carries no temp token here; any other description is passed
     * on.
     */
    private fun facebookFail(onFail: (FacebookLoginResult.Failure) -> Unit) = { code: Int, description: String, _: Throwable? ->
        onFail(
            when {
                code < 0 -> FacebookLoginResult.Failure.NetworkError
                description == "USERUserLoginStartErrorDeviceLimit" -> FacebookLoginResult.Failure.DeviceLimitExceeded(null)
                else -> FacebookLoginResult.Failure.ServerError(description)
            }
        )
    }

    /**
     * Logs in with the access token of a LINE sign-in: [onTokenSuccess] once the session is open,
     * else [onSessionChecked] with what came instead (a new LINE user among them).
     */
    fun loginWithLineToken(accessToken: String, encDeviceId: String, onSessionChecked: (LineAuth.Outcome) -> Unit, onTokenSuccess: () -> Unit) {
        UiScope.launchTask {
            lineSession(accessToken, UsersAPI.userLoginStartByLine(accessToken, encDeviceId), onSessionChecked, onTokenSuccess)
        }
    }

    /** Creates the account of the LINE user [userId], whose sign-in gave the token [idToken], and opens its session. */
    fun createUserWithLine(
        idToken: String,
        userId: String,
        name: String?,
        pictureUrl: String?,
        isAgree: Boolean,
        onSessionChecked: (LineAuth.Outcome) -> Unit,
        onTokenSuccess: () -> Unit
    ) {
        UiScope.launchTask {
            val result = UsersAPI.userCreateUserByLine(idToken, userId, name, pictureUrl, isAgree, AppHelper.getEncDeviceUuid())
            // The create call answers in the same shape as the LINE login, so one handler serves
            // both.
            lineSession(idToken, result, onSessionChecked, onTokenSuccess)
        }
    }

    private fun lineSession(
        accessToken: String,
        result: Result<UserLoginStartByLine.Fail, UserLoginStartByLine.Data>,
        onSessionChecked: (LineAuth.Outcome) -> Unit,
        onTokenSuccess: () -> Unit
    ) {
        // A failure while loading the user comes as a code: a negative code is a network error,
        // and any other keeps the server's description.
        result.onSuccess { data ->
            start(data.token!!, onTokenSuccess) { code, description, _ ->
                onSessionChecked(if (code < 0) LineAuth.Outcome.NetworkError else LineAuth.Outcome.Failed(description))
            }
        }.onFail { fail ->
            onSessionChecked(
                when (fail) {
                    // A timeout and no connection both count as network errors.
                    UserLoginStartByLine.Fail.ConnectionTimeOut, UserLoginStartByLine.Fail.NoInternet -> LineAuth.Outcome.NetworkError
                    is UserLoginStartByLine.Fail.GsonError -> LineAuth.Outcome.Error(fail.description)
                    // Disabled and deleted accounts get fixed messages, not the server's.
                    UserLoginStartByLine.Fail.UserIsDisabled -> LineAuth.Outcome.Failed("This account has been disabled.")
                    UserLoginStartByLine.Fail.UserIsDeleted -> LineAuth.Outcome.Failed("This account has been deleted.")
                    is UserLoginStartByLine.Fail.NotFoundUser ->
                        LineAuth.Outcome.NewUser(accessToken, fail.data?.line_user_id.orEmpty(), fail.data?.display_name, fail.data?.picture_url)
                    is UserLoginStartByLine.Fail.DeviceLimit -> LineAuth.Outcome.DeviceLimit(fail.tempToken)
                    is UserLoginStartByLine.Fail.Unknown -> LineAuth.Outcome.Failed(fail.description)
                }
            )
        }
    }

    /**
     * Logs in with the Apple ID of a Sign in with Apple's ID token; [onFail] gets what came instead
     * (a new Apple user among them), with the authorization [code].
     */
    fun loginWithApple(idToken: String, code: String?, encDeviceId: String, onFail: (AppleAuth.Outcome) -> Unit, onSuccess: () -> Unit) {
        // Only the token's user id and e-mail go to the login call, with the device model and app
        // version.
        val appleId = AppleIdToken(idToken)
        UiScope.launchTask {
            LoginWithApple().execute(appleId.userId, appleId.email, encDeviceId, Build.MODEL, appVersion())
                .onSuccess { start(it.token, onSuccess, appleFail(onFail)) }
                .onFail { onFail(appleOutcome(it, idToken, code)) }
        }
    }

    /**
     * Creates the account of the Apple ID in [idToken] and opens its session. Apple's create call
     * takes the ID's user id, e-mail and relay flag only: the server names the account after the
     * e-mail, and [isAgree] and [name] stay here.
     */
    fun createUserWithApple(idToken: String, receiptId: String?, isAgree: Boolean, name: String?, onSuccess: () -> Unit, onFail: (AppleAuth.Outcome) -> Unit) {
        val appleId = AppleIdToken(idToken)
        UiScope.launchTask {
            LoginWithApple().createUserWithAppleAndAutoLogin(
                appleId.userId, appleId.email, appleId.isPrivateEmail, Build.MODEL, appVersion(), AppHelper.getEncDeviceUuid()
            ).onSuccess { start(it.token, onSuccess, appleFail(onFail)) }.onFail { onFail(appleOutcome(it, idToken, receiptId)) }
        }
    }

    /**
     * For failures after the Apple call succeeded, while loading the user: a negative code is a
     * network error.
     */
    private fun appleFail(onFail: (AppleAuth.Outcome) -> Unit) = { code: Int, description: String, _: Throwable? ->
        onFail(if (code < 0) AppleAuth.Outcome.NetworkError else AppleAuth.Outcome.Failed(description))
    }

    private fun appleOutcome(failure: LoginWithApple.LoginWithAppleFailure, idToken: String, code: String?): AppleAuth.Outcome = when (failure) {
        // A generic failure is shown as a network error.
        LoginWithApple.LoginWithAppleFailure.GenericFailure -> AppleAuth.Outcome.NetworkError
        is LoginWithApple.LoginWithAppleFailure.DeviceLimitFailure -> AppleAuth.Outcome.DeviceLimit(failure.tempToken)
        is LoginWithApple.LoginWithAppleFailure.ErrorCodeFailure -> AppleAuth.Outcome.Failed(
            when (failure.code) {
                // Codes not listed here show as "Error <code>".
                12 -> "This account has been disabled."
                13 -> "This account has been deleted."
                17 -> "An account already has this e-mail address."
                else -> "Error ${failure.code}"
            }
        )
        is LoginWithApple.LoginWithAppleFailure.DescriptionFailure -> AppleAuth.Outcome.Failed(failure.description)
        is LoginWithApple.LoginWithAppleFailure.UserNotFoundFailure -> AppleAuth.Outcome.NewUser(idToken, code, null)
    }

    /**
     * Empty when the package has no version name.
     */
    private fun appVersion() = AppHelper.getContext().run { packageManager.getPackageInfo(packageName, 0).versionName.orEmpty() }

    /** Creates an account with a user name and password and opens its session. */
    fun createUser(
        username: String,
        password: String,
        confirmPassword: String,
        isAgree: Boolean,
        gender: Gender?,
        birthday: String?,
        onSuccess: () -> Unit,
        onFailure: (Int, String, Throwable?) -> Unit
    ) {
        // gender goes by its enum name; the device id and model are added here, not by the caller.
        val request = UserCreateUser.Request(username, password, confirmPassword, isAgree, gender?.name, birthday, AppHelper.getEncDeviceUuid(), Build.MODEL)
        UsersAPI.userCreateUser(request, { start(it.token, onSuccess, onFailure) }, onFailure)
    }

    /** The address of the server's password-strength script, which the create-user screen loads. */
    suspend fun fetchUserId() = UsersAPI.userGetPasswordStrengthPath()

    /** Ends the session at the server, then here ([clear]); when the server cannot, it stays. */
    fun logout(onSuccess: () -> Unit, onFailure: (Int, String, Throwable?) -> Unit) =
        UsersAPI.userLogout(token.orEmpty(), { clear(); onSuccess() }, onFailure)

    /** Opens the session of [newToken]: loads its user, keeps both here and in the users table. */
    private fun start(newToken: String, onSuccess: () -> Unit, onFailure: (Int, String, Throwable?) -> Unit) =
        UsersAPI.userGetUserInfo(newToken, { info ->
            store(info.user_name, newToken, info.user_id)
            // Set before onSuccess, so the callback already sees the new user and isLoggedIn()
            // true; a failure leaves the previous session untouched.
            signedIn = User(info.user_id, info.user_name, newToken).also { it.info = info }
            token = newToken
            onSuccess()
        }, onFailure)

    private fun store(userName: String, token: String, userId: String? = null) {
        // One row per user name: logging in again replaces the old token instead of adding a row.
        Database.write { db ->
            val values = ContentValues()
            values.put("user_name", userName)
            values.put("enc_token", token)
            // Without a user id, as from clear(), the row keeps its old id.
            userId?.let { values.put("user_id", it) }
            // update returns the number of rows changed; 0 means this name has no row yet.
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
