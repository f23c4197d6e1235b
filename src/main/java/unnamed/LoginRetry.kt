package unnamed

import com.belroto.meb.login.meblogin.MebLoginFragment

/** Sends a failed MEB login again with the same credentials, from the login-failed alert. */
object LoginRequester {
    fun send(fragment: MebLoginFragment, username: String?, password: String?, key: String?, secret: String?, deviceId: String?) {
        // Loading turns on before the request; in this code only the failure branch turns it off
        // again.
        fragment.showLoading(true)
        Session.userService().login(username.orEmpty(), password.orEmpty(), deviceId ?: AppHelper.getEncDeviceUuid(), {
            fragment.onLoginSuccess()
        }, { _, description, _ ->
            fragment.showLoading(false)
            fragment.showLoginFailed(description, username, password, key, secret, deviceId)
        })
    }
}

/** Tries a failed login of the chooser again: with the user name and password it was given. */
object LoginHelper {
    fun retryLogin(fragment: LoginFragment, loginId: String?, password: String?, loginType: String?, accessToken: String?, displayName: String?) {
        fragment.setLoading(true)
        // Unlike LoginRequester, this always sends AppHelper.getEncDeviceUuid(). loginType,
        // accessToken and displayName go only to the error.
        Session.userService().login(loginId.orEmpty(), password.orEmpty(), AppHelper.getEncDeviceUuid(), {
            fragment.notifyLoginSuccess()
        }, { _, description, _ ->
            fragment.setLoading(false)
            fragment.showLoginError(description, loginId, password, loginType, accessToken, displayName)
        })
    }
}

/** The app-wide loading dialog that the start shows until the session is checked. */
object LoadingDialog {
    private var dialog: android.app.Dialog? = null

    fun show(dialog: android.app.Dialog) {
        this.dialog = dialog.also { it.show() }
    }

    fun dismiss() {
        // Calling dismiss with no dialog kept does nothing; show keeps only the latest dialog.
        dialog?.dismiss()
        dialog = null
    }
}
