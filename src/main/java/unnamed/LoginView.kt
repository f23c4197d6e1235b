package unnamed

import android.app.Activity

/**
 * The login chooser as its presenter drives it.
 */
interface LoginView {
    /**
     * Null when the view has no activity, so callers must check before using it.
     */
    fun getActivityOrNull(): Activity?

    fun setLoading(isLoading: Boolean)

    /** Runs [permissionGrantedRunnable] once the permissions that this way to log in needs are granted. */
    fun requestPermission(loginRequestCode: LoginRequestCode, permissionGrantedRunnable: () -> Unit)

    fun runWithEinkCheck(runnable: Runnable?, secondRunnable: Runnable?)

    fun showLoginError(errorMessage: String, loginId: String?, password: String?, loginType: String?, accessToken: String?, displayName: String?)

    fun showErrorDialog(title: String, message: String)

    fun showMessageDialog(title: String, description: String)

    fun showAlertMessage(message: String)

    /**
     * The null defaults let callers pass only the message.
     */
    fun showDeviceLimitDialog(message: String, lineAccessToken: String? = null, devices: String? = null, facebookAccessToken: String? = null)

    /** Offline: [allow] tries the login again, [retry] waits for the connection. */
    fun showNetworkErrorDialog(allow: Runnable?, retry: Runnable?)

    fun showConsentDialog(
        agreements: List<Agreement>,
        mapOfAgreementVersion: Map<String, Int>,
        onAcceptListener: () -> Unit,
        onSkipListener: () -> Unit,
        consentType: ConsentType?,
        forceShow: Boolean
    )

    fun setLoginEnabled(enabled: Boolean)

    fun showLoggedInLayout(isLoggedIn: Boolean)

    fun setRegisterVisibility(visible: Boolean)

    fun onFacebookAccountRejected()

    fun notifyLoginSuccess()

    fun openHomeScreen()

    /** The MEB (user name and password) login screen. */
    fun showHomePage()

    fun navigateToCreateAccount()

    fun loginWithLine(lineDisplayName: String, lineUserId: String)

    fun openContactUs()

    fun restartActivity()

    fun closeDialog()

    fun hideLoadingIndicator()

    fun trackScreen(screenName: String)

    /**
     * Runs [action] for [step] once its permissions are granted ([requestPermission]), off the main
     * thread: the step waits on the server. The view's calls in it come back to the main thread.
     */
    fun executeAction(step: LoginStep, action: () -> Unit) = requestPermission(step) { IoScope.launchTask { action() } }

    /** The login step ended with the session open. */
    fun onLoginFinished() {
        // Goes back to the main thread because executeAction runs steps on IoScope. Nothing runs
        // when getActivityOrNull() gives null.
        getActivityOrNull()?.runOnUiThread { notifyLoginSuccess() }
    }

    /** The login step ended with no session: the chooser's screen is the one shown. */
    fun setTitle(title: String) {
        // Only calls trackScreen with title, on the main thread.
        getActivityOrNull()?.runOnUiThread { trackScreen(title) }
    }
}
