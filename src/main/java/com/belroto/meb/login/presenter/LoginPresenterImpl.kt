package com.belroto.meb.login.presenter

import com.belroto.meb.R
import com.belroto.meb.facebook.BaseMyFacebookManagerListener
import com.belroto.meb.facebook.FacebookManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.FacebookLoginResult
import unnamed.ResourceStrings

class LoginPresenterImpl {

    private inner class FacebookLoginListener : BaseMyFacebookManagerListener() {
        override fun onLoginFailed(failReason: FacebookLoginResult.Failure) {
            // Each callback clears isFacebookLoginPending inside the coroutine, so the flag stays
            // set until the launched block runs, not when the callback returns.
            GlobalScope.launch {
                isFacebookLoginPending = false
                view?.showProgress(false)
                // Object cases such as NetworkError match by equality, data-carrying cases by
                // type; any failure not listed falls to the generic alert.
                when (failReason) {
                    FacebookLoginResult.Failure.NetworkError ->
                        view?.showAlert("Facebook Login Failed!", ResourceStrings.getString(R.string.login_network_fail_description))
                    is FacebookLoginResult.Failure.DeviceLimitExceeded ->
                        view?.showDeviceLimitDialog(
                            ResourceStrings.getString(R.string.devicelimit_alert),
                            facebookAccessToken = FacebookManager.getAccessToken(),
                            deviceInfo = failReason.deviceInfo
                        )
                    is FacebookLoginResult.Failure.ReloginRequired ->
                        relogin { view?.showProgress(false) }
                    is FacebookLoginResult.Failure.ServerError ->
                        view?.showAlert("Facebook Login Failed!", failReason.message)
                    is FacebookLoginResult.Failure.SdkException ->
                        view?.showAlert("Facebook Login Failed!", "Facebook Exception : " + failReason.error)
                    FacebookLoginResult.Failure.AccountRejected ->
                        view?.onFacebookAccountRejected()
                    else ->
                        view?.showAlert("Facebook Login Failed!", "Fail to login : unknown error, please try again later")
                }
            }
        }

        /**
         * The access token is not used here; success only clears the pending flag and notifies the
         * view.
         */
        override fun onLoginSuccess(accessToken: String) {
            GlobalScope.launch {
                isFacebookLoginPending = false
                view?.showLoginSuccess()
            }
        }

        override fun onUserCancel() {
            GlobalScope.launch {
                isFacebookLoginPending = false
                view?.showProgress(false)
            }
        }
    }

    /**
     * Runs as a plain function value; the work is launched asynchronously, so invoke returns
     * before the check finishes.
     */
    class InitDataTask(private val presenter: LoginPresenterImpl, private val skipAutoLoginCheck: Boolean) : () -> Unit {
        override fun invoke() {
            GlobalScope.launch {
                // Skipping the check is treated as "not logged in automatically"
                val isAutoLoggingIn = if (skipAutoLoginCheck) false else presenter.checkAutoLogin()
                // The progress indicator follows the auto-login result only when the config
                // enables it; otherwise the view's progress state is left untouched here.
                if (AppConfig.showAutoLoginProgress) {
                    presenter.view?.showProgress(isAutoLoggingIn)
                }
                // The login layout and screen tracking happen only when no auto-login is underway,
                // so they never show while an automatic login proceeds.
                if (!isAutoLoggingIn) {
                    presenter.view?.showLoggedInLayout(false)
                    presenter.view?.trackScreen("User - Login View")
                }
            }
        }
    }

    /**
     * Stands in where a () -> Unit action is required but nothing should happen.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }
}
