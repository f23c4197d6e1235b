package unnamed

/**
 * The MEB (user name and password) login screen as its presenter drives it.
 */
interface MebLoginView {
    fun showLoading(isLoading: Boolean)

    fun showMessageDialog(title: String, description: String)

    fun showErrorDialog(title: String, message: String)

    fun showAlertMessage(message: String)

    fun showLoginFailed(errorMessage: String, username: String?, password: String?, key: String?, secret: String?, deviceId: String?)

    /**
     * Both click actions and error are nullable. The dialog must cope with any of them missing.
     */
    fun showDeviceLimitDialog(
        message: String, username: String?, password: String?,
        onForgetCLick: (() -> Unit)?, onContinueWithoutLoginClick: (() -> Unit)?, error: Throwable?
    )

    /** Offline: [onConnected] tries again, [onFallback] gives up. */
    fun showNoInternetDialog(onConnected: Runnable?, onFallback: Runnable?)

    fun onLoginSuccess()

    fun goBack()

    fun dismiss()

    fun isLoginHidden(): Boolean

    fun showForgotPassword()

    fun showForgotUsername()

    fun provideViewModel(): LoginViewModel

    fun setLoginInput(username: String, password: String)

    /**
     * Both runnables are nullable.
     */
    fun runWithEinkRefresh(runnable: Runnable?, completeRunnable: Runnable?)

    /** Runs [permissionGrantedRunnable] once the permissions that this way to log in needs are granted. */
    fun requestPermission(loginRequestCode: LoginRequestCode, permissionGrantedRunnable: () -> Unit)
}

/**
 * IMebLoginView is only another name for MebLoginView, so both refer to the same type.
 */
typealias IMebLoginView = MebLoginView

/** What every presenter of a screen does. */
interface BasePresenter {
    fun detachView()

    fun onClickRegister()

    fun onViewClicked(v: android.view.View)
}
