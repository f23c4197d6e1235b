/*
 * Bridges Apple sign-in events to the login presenter, switching to the main dispatcher before
 * each view call. getView may return null, so every view call is null-safe. A successful Apple
 * sign-in is passed to Session, which performs the app login.
 */
package com.belroto.meb.login.presenter

import com.belroto.meb.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.LoginWithAppleCallback
import unnamed.ResourceStrings
import unnamed.Session

class AppleLoginCallback(private val presenter: LoginPresenterImpl): LoginWithAppleCallback {
    override fun onLoginCancel() {
        GlobalScope.launch(Dispatchers.Main) {
            presenter.getView()?.setLoading(false)
        }
    }

    override fun onLoginSuccess(appleAccessToken: String, appleCode: String, deviceId: String) {
        // The first lambda receives the failure and hands it, with the Apple code and access
        // token, to the presenter. The trailing lambda finishes the login.
        Session.get().loginWithApple(appleAccessToken, appleCode, deviceId, { failure ->
            GlobalScope.launch(Dispatchers.Main) {
                presenter.getView()?.setLoading(false)
                presenter.callHandleAppleLoginResult(failure, appleCode, appleAccessToken)
            }
        }) {
            GlobalScope.launch(Dispatchers.Main) {
                presenter.getView()?.onLoginFinished()
            }
        }
    }

    override fun onNotSameDeviceId() {
        GlobalScope.launch(Dispatchers.Main) {
            presenter.getView()?.setLoading(false)
            presenter.getView()?.showAlertMessage(ResourceStrings.getString(R.string.apple_login_failed_msg))
        }
    }
}
