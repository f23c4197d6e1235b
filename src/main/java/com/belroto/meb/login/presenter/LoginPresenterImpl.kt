/*
 * Drives the login screen: each click asks the view for a permission, checks connectivity and then
 * starts device, Facebook, LINE or Apple sign-in, whose callbacks hop back onto UiScope or the
 * main dispatcher before touching the view. State shared across the flows is the nullable view,
 * set by attachView and cleared by detachView, and the facebookLoginPending flag. Event-bus
 * subscriptions feed in activity results, permission grants, which are routed through
 * dispatchRequestCode, and device-login requests. Social sign-ins that report a new user show the
 * agreement dialog first and then call the matching createUser method, whose results go back
 * through the same handlers.
 */
package com.belroto.meb.login.presenter

import android.app.Activity
import android.content.Intent
import com.belroto.meb.R
import com.belroto.meb.facebook.BaseMyFacebookManagerListener
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.util.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.ActivityResultEvent
import unnamed.AppConfig
import unnamed.AppleAuth
import unnamed.AppleLoginManager
import unnamed.Database
import unnamed.DeviceLoginEvent
import unnamed.EventBusHelper
import unnamed.FacebookLoginResult
import unnamed.GlobalVariables
import unnamed.IoScope
import unnamed.LineApiResponseCode
import unnamed.LineAuth
import unnamed.LineLoginApi
import unnamed.LineLoginResult
import unnamed.LoadingDialog
import unnamed.LocalizationHelper
import unnamed.LoginPresenter
import unnamed.LoginRequest
import unnamed.LoginView
import unnamed.RequestPermissionEvent
import unnamed.ResourceStrings
import unnamed.ServiceLocator
import unnamed.Subscribe
import unnamed.UiScope
import unnamed.awaitResult
import unnamed.ifTrue
import unnamed.launchTask
import unnamed.orElse
import unnamed.toLocalizedString

class LoginPresenterImpl : LoginPresenter {

    /**
     * Every use goes through a safe call, so after detachView clicks and late callbacks are
     * dropped.
     */
    private var view: LoginView? = null

    fun getView(): LoginView? = view
    /**
     * Blocks repeat Facebook clicks; set only in onClickLoginWithFacebook and cleared only in the
     * three FacebookLoginListener callbacks, so a Facebook login started from dispatchRequestCode
     * leaves it false.
     */
    private var facebookLoginPending: Boolean = false
    /**
     * Kept as one instance so detachView removes the same object that attachView added to
     * FacebookManager.
     */
    private val facebookListener = FacebookLoginListener()

    /**
     * The view is stored before the listener and bus registration, so callbacks arriving right
     * after registration already find it.
     */
    fun attachView(view: LoginView) {
        this.view = view
        FacebookManager.getInstance().addListener(facebookListener)
        EventBusHelper.register(this)
    }

    fun detachView() {
        FacebookManager.getInstance().removeListener(facebookListener)
        EventBusHelper.unregister(this)
        view = null
    }

    /**
     * Does nothing when there is no view or the view has no activity; the encoded device id goes
     * along with the Facebook request.
     */
    private fun loginWithFacebook() {
        view?.getActivityOrNull()?.also {
            FacebookManager.getInstance().loginWithFacebook(it, GlobalVariables.getEncodedDeviceId())
        }
    }

    /** Signs in to Facebook again, after its token went out of date; [onStart] runs first. */
    private fun relogin(onStart: () -> Unit) {
        onStart()
        loginWithFacebook()
    }

    private fun loginWithLine() {
        view?.getActivityOrNull()?.also {
            // 64500 is the request code checked again in onActivityResultEvent
            ServiceLocator.lineLoginManager()
                    .login(it, 64500)
        }
    }

    /**
     * The outcome arrives through the AppleLoginCallback built with this presenter.
     */
    private fun loginWithAppleId() {
        view?.getActivityOrNull()?.also {
            AppleLoginManager.getInstance().loginWithApple(it, GlobalVariables.getEncodedDeviceId(), AppleLoginCallback(this))
        }
    }

    override fun onClickCreateAccount() {
        view?.requestPermission(LoginRequest.CREATE_USER) {
            view?.navigateToCreateAccount()
        }
    }

    override fun onClickMebLogin() {
        view?.requestPermission(LoginRequest.LOGIN_WITH_MEB) {
            view?.showHomePage()
        }
    }

    /**
     * Here connectivity is checked before the permission, unlike the social logins; when offline,
     * the dialog's allow action re-runs this whole method.
     */
    override fun onClickLoginWithDevice() {
        ensureNetworkConnected(allow = { onClickLoginWithDevice() }).ifTrue {
            view?.requestPermission(LoginRequest.LOGIN_WITH_DEVICE) { doLoginWithDevice() }
        }
    }

    /**
     * Returns at once while a Facebook login started here is still awaiting its listener callback.
     */
    override fun onClickLoginWithFacebook() {
        if (facebookLoginPending) {
            return
        }
        view?.requestPermission(LoginRequest.LOGIN_WITH_FACEBOOK) {
            ensureNetworkConnected(allow = { onClickLoginWithFacebook() }).ifTrue {
                view?.setLoading(true)
                // Set before the login call so a second click made during the SDK flow is ignored.
                facebookLoginPending = true
                loginWithFacebook()
            }
        }
    }

    override fun onClickLoginWithLine() {
        view?.requestPermission(LoginRequest.LOGIN_WITH_LINE) {
            ensureNetworkConnected(allow = { onClickLoginWithLine() }).ifTrue {
                view?.setLoading(true)
                loginWithLine()
            }
        }
    }

    override fun onClickLoginWithAppleId() {
        view?.requestPermission(LoginRequest.LOGIN_WITH_APPLE_ID) {
            ensureNetworkConnected(allow = { onClickLoginWithAppleId() }).ifTrue {
                view?.setLoading(true)
                loginWithAppleId()
            }
        }
    }

    override fun onClickContactUs() {
        view?.openContactUs()
    }

    /**
     * The flag is negated before being passed, e.g. isEnglish true gives changeLanguage(false),
     * and the activity is restarted so the new language takes effect.
     */
    override fun onClickChangeLanguages(isEnglish: Boolean) {
        ServiceLocator.languageManager().changeLanguage(!isEnglish)
        view?.restartActivity()
    }

    @Subscribe
    fun onActivityResultEvent(event: ActivityResultEvent) {
        // FacebookManager sees every result whose codes are both present, including the LINE
        // result with code 64500, before the LINE check below.
        if (event.requestCode != null && event.resultCode != null) {
            FacebookManager.getInstance().onActivityResult(event.requestCode, event.resultCode, event.data)
        }

        // For the LINE request code the spinner is cleared for any result; only RESULT_OK with
        // data is parsed.
        if (event.requestCode == 64500) {
            view?.setLoading(false)
            if (event.resultCode == Activity.RESULT_OK && event.data != null) {
                processLineLoginResponse(event.data!!)
            }
        } else if (event.data?.getBooleanExtra("is_facebook_registration", false) == true) {
            onClickLoginWithFacebook()
        } else if (event.data?.getBooleanExtra("isLineRegistration", false) == true) {
            onClickLoginWithLine()
        }
    }

    @Subscribe
    fun onRequestPermissionEvent(event: RequestPermissionEvent) {
        // Only granted results act; a missing request code falls back to UNKNOWN's code, which is
        // not one of the constants listed in dispatchRequestCode.
        event.result?.also { requestPermissionResult ->
            requestPermissionResult.isGranted.ifTrue {
                dispatchRequestCode(event.requestCode ?: LoginRequest.UNKNOWN.requestCode)
            }
        }
    }

    @Subscribe
    fun onDeviceLoginEvent(event: DeviceLoginEvent) {
        // Replays the full click path, including the network check and the permission request.
        onClickLoginWithDevice()
    }

    /**
     * Loading stays on after success; only the failure path clears it. An empty description is
     * treated as a connection problem, e.g. code 500 with "" shows "Cannot connect server (500)".
     */
    private fun doLoginWithDevice() {
        view?.setLoading(true)
        val encDeviceUuid = GlobalVariables.getEncodedDeviceId()
        ServiceLocator.sessionHolder().loginWithDevice(
                encDeviceUuid,
                {
                    UiScope.launchTask {
                        view?.notifyLoginSuccess()
                    }
                },
                { errorCode, errorDescription, _ ->
                    UiScope.launchTask {
                        errorDescription.isEmpty().ifTrue {
                            view?.showErrorDialog("Connection Error!", "There is a connection error. Cannot connect server ($errorCode)")
                        }.orElse {
                            view?.showErrorDialog("Login Failed!", "Fail to login : $errorDescription")
                        }
                        view?.setLoading(false)
                    }
                }
        )
    }

    /**
     * checkAutoLogin suspends, so it is launched on UiScope and its Boolean result is discarded.
     */
    private fun doAutoLogin() {
        UiScope.launchTask {
            checkAutoLogin()
        }
    }

    /**
     * A when without else, so codes not listed are ignored; CREATE_USER and LOGIN_WITH_MEB go back
     * through their click handlers, which ask the view for the permission again.
     */
    fun dispatchRequestCode(requestCode: Int) {
        when (requestCode) {
            LoginRequest.LOGIN_WITH_FACEBOOK.requestCode -> loginWithFacebook()
            LoginRequest.LOGIN_WITH_LINE.requestCode -> loginWithLine()
            LoginRequest.LOGIN_WITH_APPLE_ID.requestCode -> loginWithAppleId()
            LoginRequest.LOGIN_WITH_DEVICE.requestCode -> doLoginWithDevice()
            LoginRequest.AUTO_LOGIN.requestCode -> doAutoLogin()
            LoginRequest.CREATE_USER.requestCode -> onClickCreateAccount()
            LoginRequest.LOGIN_WITH_MEB.requestCode -> onClickMebLogin()
        }
    }

    /**
     * On SUCCESS, lineCredential is dereferenced with !!, and the token is saved before it is used
     * for the session login; the handler is given the same token.
     */
    fun processLineLoginResponse(data: Intent) {
        val result = LineLoginApi.getLoginResultFromIntent(data)
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                val accessToken = result.lineCredential!!.accessToken.tokenString
                ServiceLocator.lineLoginManager().saveAccessToken(accessToken)
                ServiceLocator.sessionHolder().loginWithLineToken(
                        accessToken,
                        GlobalVariables.getEncodedDeviceId(),
                        LineLoginResultHandler(this, accessToken),
                        {
                            UiScope.launchTask {
                                view?.notifyLoginSuccess()
                            }
                        }
                )
            }

            // Loading is already cleared in onActivityResultEvent for this request code; it is
            // cleared again here.
            LineApiResponseCode.CANCEL -> {
                UiScope.launchTask {
                    view?.setLoading(false)
                }
            }

            // These known failure codes show the plain message; any other code gets errorData
            // appended after ": ".
            LineApiResponseCode.NETWORK_ERROR,
            LineApiResponseCode.SERVER_ERROR,
            LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
            LineApiResponseCode.INTERNAL_ERROR -> {
                UiScope.launchTask {
                    view?.setLoading(false)
                    view?.showAlertMessage(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg))
                }
            }
            else -> {
                UiScope.launchTask {
                    view?.setLoading(false)
                    view?.showAlertMessage(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg) + ": " + result.errorData.toString())
                }
            }
        }
    }

    /**
     * Dismisses LoadingDialog in every case; a new user is sent to account creation and the login
     * controls are disabled.
     */
    fun onSessionChecked(autoLogin: Boolean, isNewUser: Boolean) {
        LoadingDialog.dismiss()
        if (isNewUser) {
            view?.requestPermission(LoginRequest.CREATE_USER) {
                view?.navigateToCreateAccount()
            }
            view?.setLoginEnabled(false)
        } else {
            // An existing user logs in with the token kept here (AutoLoginCallback) when autoLogin
            // is set and there is one; otherwise the chooser shows.
            val encToken = Ref.ObjectRef<String?>()
            // Both refs act as out parameters for StoredUserTokenQuery, and they are read right
            // after Database.write returns.
            val userName = Ref.ObjectRef<String?>()
            Database.write(StoredUserTokenQuery(encToken, userName))
            // A missing or empty token, or autoLogin false, leaves the chooser with loading turned
            // off.
            if (autoLogin && !encToken.element.isNullOrEmpty()) {
                AutoLoginCallback(this, encToken, userName).invoke()
            } else {
                view?.setLoading(false)
            }
        }
    }

    /**
     * Public forwarders to the private handlers below, for callback objects that are constructed
     * with this presenter.
     */
    fun callHandleLineLoginResult(result: LineLoginResult, token: String?) = handleLineLoginResult(result, token)

    fun callHandleAppleLoginResult(result: AppleAuth.Outcome, name: String?, receiptId: String?) = handleAppleLoginResult(result, name, receiptId)

    fun callCreateUserWithFacebookAndAutoLogin(token: String?, userId: String, isAgree: Boolean) =
        createUserWithFacebookAndAutoLogin(token, userId, isAgree)

    /**
     * Loading is cleared first for every outcome; Error is only logged with no dialog, and null
     * Message fields are shown as empty strings.
     */
    private fun handleLineLoginResult(result: LineAuth.Outcome, token: String?) {
        view?.setLoading(false)
        when (result) {
            is LineAuth.Outcome.NetworkError -> {
                view?.showErrorDialog("LINE Login Failed!", R.string.login_network_fail_description.toLocalizedString())
            }
            is LineAuth.Outcome.DeviceLimit -> {
                view?.also { view ->
                    view.showDeviceLimitDialog(LocalizationHelper.getLocalizedString(R.string.devicelimit_alert), lineAccessToken = token, devices = result.devices)
                }
            }
            is LineAuth.Outcome.Message -> {
                view?.showMessageDialog(result.title ?: "", result.message ?: "")
            }
            is LineAuth.Outcome.Failed -> {
                view?.showErrorDialog("Login Failed!", "Fail to login : ${result.message}")
            }
            is LineAuth.Outcome.Error -> {
                GlobalVariables.logDebug("loginWithLine error: ${result.error}")
            }
            is LineAuth.Outcome.NewUser -> {
                getAgreementDialog { isAgree ->
                    createUserWithLineAndAutoLogin(result.idToken, result.userId, result.name, result.pictureUrl, isAgree)
                }
            }
        }
    }

    /**
     * Unlike the LINE handler, this one leaves the loading state alone, and name and receiptId
     * default to null.
     */
    private fun handleAppleLoginResult(result: AppleAuth.Outcome, name: String? = null, receiptId: String? = null) {
        when (result) {
            // A login that opened the session, or a cancel, ends in AppleLoginCallback.
            AppleAuth.Outcome.Success, AppleAuth.Outcome.Cancelled -> {
            }
            AppleAuth.Outcome.NetworkError -> {
                view?.showErrorDialog("Apple Login Failed!", R.string.login_network_fail_description.toLocalizedString())
            }
            is AppleAuth.Outcome.DeviceLimit -> {
                view?.also { view ->
                    view.showDeviceLimitDialog(R.string.devicelimit_alert.toLocalizedString(), devices = result.devices)
                }
            }
            is AppleAuth.Outcome.Failed -> {
                view?.showErrorDialog("Login Failed!", "Fail to login : ${result.message}")
            }
            is AppleAuth.Outcome.Error -> {
                GlobalVariables.logDebug("loginWithApple error: ${result.error}")
            }
            is AppleAuth.Outcome.NewUser -> {
                getAgreementDialog { isAgree ->
                    createUserWithAppleAndAutoLogin(result.idToken, result.receiptId, result.name, isAgree)
                }
            }
        }
    }

    /**
     * A failure outcome goes back into handleAppleLoginResult without name or receiptId, so a
     * NewUser outcome there asks for agreement again; a null outcome is ignored.
     */
    private fun createUserWithAppleAndAutoLogin(idToken: String, receiptId: String?, name: String?, isAgree: Boolean) {
        ServiceLocator.sessionHolder().createUserWithApple(
                idToken,
                receiptId,
                isAgree,
                name,
                {
                    UiScope.launchTask {
                        view?.notifyLoginSuccess()
                    }
                },
                {
                    UiScope.launchTask {
                        if (it != null) {
                            handleAppleLoginResult(it)
                        }
                    }
                })
    }

    /**
     * Results are routed into facebookListener, so the pending flag is cleared and errors get the
     * same handling as a direct Facebook login; a null token becomes "".
     */
    private fun createUserWithFacebookAndAutoLogin(token: String?, userId: String, isAgree: Boolean) {
        ServiceLocator.sessionHolder().createUserWithFacebook(
                token,
                userId,
                isAgree,
                {
                    UiScope.launchTask {
                        facebookListener.onLoginSuccess(token.orEmpty())
                    }
                },
                {
                    UiScope.launchTask {
                        facebookListener.onLoginFailed(it)
                    }
                })
    }

    /**
     * onSessionChecked calls handleLineLoginResult with a null token and without
     * UiScope.launchTask, unlike onTokenSuccess.
     */
    private fun createUserWithLineAndAutoLogin(idToken: String, userId: String, name: String?, photoUrl: String?, isAgree: Boolean) {
        ServiceLocator.sessionHolder().createUserWithLine(
                idToken = idToken,
                userId = userId,
                name = name,
                pictureUrl = photoUrl,
                isAgree = isAgree,
                onSessionChecked = {
                    handleLineLoginResult(it, null)
                },
                onTokenSuccess = {
                    UiScope.launchTask {
                        view?.notifyLoginSuccess()
                    }
                })
    }

    /**
     * Agreements are fetched on IoScope and shown on UiScope. Accept calls onResult(true) and skip
     * calls nothing, while a failed fetch calls onResult(false), so callers here still create the
     * account with isAgree false.
     */
    private fun getAgreementDialog(onResult: (isAgree: Boolean) -> Unit) {
        IoScope.launchTask {
            ServiceLocator.agreementRepository().getAgreements()
                    .onSuccess { agreements ->
                        UiScope.launchTask {
                            view?.also { view ->
                                view.showConsentDialog(agreements, emptyMap(), onAcceptListener = { onResult(true) }, onSkipListener = {}, null, false)
                            }
                        }
                    }
                    .onFail {
                        UiScope.launchTask {
                            onResult(false)
                        }
                    }

        }
    }

    /**
     * The awaitResult block reads the login key and SSID; even when it reports true, an empty
     * value of either sets the result to false, e.g. key "k" with SSID "" turns loading off and
     * returns false.
     */
    suspend fun checkAutoLogin(): Boolean {
        var isAutoLogin = true
        var loginKey: String? = null
        var ssid: String? = null
        isAutoLogin = awaitResult(true) {
            loginKey = AdminSession.getLogInKey()
            ssid = AdminSession.getSSID()
            true
        } == true
        // Auto login needs both a stored login key and a session id
        (loginKey.isNullOrEmpty() || ssid.isNullOrEmpty()).ifTrue {
            view?.setLoading(false)
            isAutoLogin = false
        }.orElse {
            // Both values exist here, so the session check runs with autoLogin true as an existing
            // user.
            onSessionChecked(true, false)
        }
        return isAutoLogin
    }

    /**
     * Returns the connectivity state unchanged; offline shows either the retryable dialog or a
     * plain alert, depending on AppConfig. Callers here pass only allow.
     */
    private fun ensureNetworkConnected(allow: Runnable? = null, retry: Runnable? = null): Boolean {
        return NetworkUtil.isNetworkAvailable()
                .also { connected ->
                    if (!connected) {
                        if (AppConfig.showOfflineDialog) {
                            view?.showNetworkErrorDialog(allow, retry)
                        } else {
                            view?.showAlertMessage("No internet connection. Cannot login")
                        }
                    }
                }
    }


    /**
     * An inner class so that it can clear facebookLoginPending and reach the presenter's view.
     */
    private inner class FacebookLoginListener : BaseMyFacebookManagerListener() {
        override fun onLoginFailed(failReason: FacebookLoginResult.Failure) {
            // Each callback clears facebookLoginPending inside the coroutine, so the flag stays
            // set until the launched block runs, not when the callback returns.
            GlobalScope.launch(Dispatchers.Main) {
                facebookLoginPending = false
                view?.setLoading(false)
                when (failReason) {
                    FacebookLoginResult.Failure.NetworkError ->
                        view?.showErrorDialog("Facebook Login Failed!", ResourceStrings.getString(R.string.login_network_fail_description))
                    is FacebookLoginResult.Failure.DeviceLimitExceeded ->
                        view?.showDeviceLimitDialog(
                            ResourceStrings.getString(R.string.devicelimit_alert),
                            facebookAccessToken = FacebookManager.getAccessToken(),
                            devices = failReason.deviceInfo
                        )
                    is FacebookLoginResult.Failure.ReloginRequired ->
                        relogin { view?.setLoading(false) }
                    is FacebookLoginResult.Failure.ServerError ->
                        view?.showErrorDialog("Facebook Login Failed!", failReason.message)
                    is FacebookLoginResult.Failure.SdkException ->
                        view?.showErrorDialog("Facebook Login Failed!", "Facebook Exception : " + failReason.error)
                    // Loading was already cleared above, so this branch only hands off to the
                    // view.
                    FacebookLoginResult.Failure.AccountRejected ->
                        view?.onFacebookAccountRejected()
                    is FacebookLoginResult.Failure.NewUser ->
                        getAgreementDialog(SocialLoginResultHandler(this@LoginPresenterImpl, failReason.result))
                    else ->
                        view?.showErrorDialog("Facebook Login Failed!", "Fail to login : unknown error, please try again later")
                }
            }
        }

        /**
         * Loading is left on; notifyLoginSuccess is the only view call made after success.
         */
        override fun onLoginSuccess(accessToken: String) {
            GlobalScope.launch(Dispatchers.Main) {
                facebookLoginPending = false
                view?.notifyLoginSuccess()
            }
        }

        override fun onUserCancel() {
            GlobalScope.launch(Dispatchers.Main) {
                facebookLoginPending = false
                view?.setLoading(false)
            }
        }
    }

    /**
     * Runs the screen start-up on the main dispatcher. checkAutoLogin may itself call
     * onSessionChecked before the loading state is set here, and the login layout is shown and
     * tracked only when no auto login is running.
     */
    class InitDataTask(private val presenter: LoginPresenterImpl, private val skipAutoLoginCheck: Boolean) : () -> Unit {
        override fun invoke() {
            GlobalScope.launch(Dispatchers.Main) {
                // Skipping the check is treated as "not logged in automatically"
                val isAutoLoggingIn = if (skipAutoLoginCheck) false else presenter.checkAutoLogin()
                if (AppConfig.showAutoLoginProgress) {
                    presenter.view?.setLoading(isAutoLoggingIn)
                }
                if (!isAutoLoggingIn) {
                    presenter.view?.showLoggedInLayout(false)
                    presenter.view?.trackScreen("User - Login View")
                }
            }
        }
    }

    /**
     * A shared () -> Unit whose invoke does nothing.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }
}
