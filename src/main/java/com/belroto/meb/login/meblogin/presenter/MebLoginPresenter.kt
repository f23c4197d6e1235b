/*
 * Runs the login screen's user actions: signing in, asking for a new password and asking for a
 * forgotten username, reporting each result back to the attached MebLoginView. A login click shows
 * loading and hands the view a LoginTask to run after its permission request; that task calls the
 * user service and routes success or a failure code to the right dialog. The password and username
 * requests first check connectivity, call the service on IoDispatchers, then switch to
 * MainDispatchers before touching the view. Every view call goes through the nullable view, so
 * nothing is shown until setView has been called.
 */
package com.belroto.meb.login.meblogin.presenter

import android.view.View
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStart
import com.belroto.meb.util.NetworkUtil
import kotlinx.coroutines.launch
import unnamed.AppHelper
import unnamed.AskUsername
import unnamed.DeviceFlags
import unnamed.IoDispatchers
import org.greenrobot.eventbus.Subscribe
import unnamed.MainDispatchers
import unnamed.MebLoginEvent
import unnamed.MebLoginMethod
import unnamed.MebLoginView
import unnamed.MebLoginViewModel
import unnamed.RequestNewPassword
import unnamed.Session
import unnamed.getStringRes
import unnamed.ifTrue

class MebLoginPresenter : IMebLoginPresenter {

    var view: MebLoginView? = null
        private set

    /**
     * Must be called before any action, since every method reaches the screen only through this
     * reference.
     */
    override fun setView(view: MebLoginView) {
        this.view = view
    }

    /**
     * Asks the view to dismiss itself; the stored reference is left in place.
     */
    override fun detachView() {
        this.view?.dismiss()
    }

    override fun onClickLogin(viewModel: MebLoginViewModel) {
        // Loading is turned off only in LoginTask's failure path, not on success.
        view?.showLoading(true)

        // A missing field value becomes an empty string and is sent as is.
        val username =  viewModel.usename.value ?: ""
        val password =  viewModel.password.value ?: ""

        view?.requestPermission(MebLoginMethod.LOGIN_WITH_MEB, LoginTask(username, password))
    }

    /**
     * EventBus handler: it fills the screen's inputs from the event, then reuses the normal click
     * path with the view's own view model.
     */
    @Subscribe
    fun onMebLoginEvent(event: MebLoginEvent) {
        view?.let {

            it.setLoginInput(event.username, event.password)

            onClickLogin(it.provideViewModel())
        }
    }

    /**
     * Implements a function type so the view can invoke it once permission is granted. Being
     * inner, it reads the presenter's current view when each callback runs.
     */
    private inner class LoginTask(
            private val username: String,
            private val password: String) : () -> Unit {

        override fun invoke() {
            // LoginTask does not run here; the view invokes it after requestPermission. Username and
            // password are captured at click time, so later edits to the fields don't change this
            // attempt.
            val encDeviceUuid = AppHelper.getEncDeviceUuid()
            // Both callbacks switch to MainDispatchers before calling the view.
            Session.userService().login(username, password, encDeviceUuid,
                    onSuccess = {
                        MainDispatchers.launch {
                            view?.onLoginSuccess()
                        }
                    },
                    onFailure = {code, errorDescription, error ->
                        MainDispatchers.launch {
                            view?.showLoading(false)

                            // The "NIP" app type skips the device-limit check and maps the
                            // description through UserRemoteLoginStart with an English title.
                            if("NIP" == DeviceFlags.appType){
                                val message = UserRemoteLoginStart.mapErrorMessageToDescription(errorDescription)
                                view?.showErrorDialog("Login Failed!", message)
                            }
                            else {
                                // Device limit reached for this account
                                if (code == 12
                                        || errorDescription.contains("T1C_userLoginStartMebAndT1C_ErrorDeviceLimit")
                                        || errorDescription.contains("USERUserLoginStartErrorDeviceLimit")) {

                                    // Hands the captured username and password and the error to
                                    // the dialog, with both click handlers left null.
                                    view?.showDeviceLimitDialog(getStringRes(R.string.devicelimit_alert), username, password,onForgetCLick = null,onContinueWithoutLoginClick = null,error = error)

                                } else {
                                    var message = errorDescription
                                    // The raw description is kept when isAskOrOneType is true;
                                    // otherwise it is mapped through UserLoginWithHashPassword.
                                    if(!DeviceFlags.isAskOrOneType)
                                    {message = UserLoginWithHashPassword.mapErrorMessageToDescription(errorDescription)}
                                    // A language value of 0 shows the message alone under its own
                                    // title; any other value prefixes it with "Fail to login : ".
                                    if (AppHelper.getLanguage() == 0) {
                                        view?.showErrorDialog("ลงชื่อเข้าใช้งานล้มเหลว!", message)
                                    } else {
                                        view?.showErrorDialog("Login Failed!", "Fail to login : $message")
                                    }
                                }
                            }
                        }
                    })
        }
    }

    override fun onClickRegister() {

    }

    override fun requestNewPassword(username: String) {
        // The request is passed as the block to ifTrue on the connectivity result; when offline,
        // checkInternetConnection has already told the user.
        checkInternetConnection().ifTrue(
                {
                    view?.showLoading(true)

                    IoDispatchers.launch {
                        Session.userService().requestNewPassword(username, { failure ->
                            MainDispatchers.launch {
                                view?.showLoading(false)
                                // The connection error is matched as a single value, while the
                                // error case is a type check carrying its own description.
                                when (failure) {
                                    RequestNewPassword.RequestNewPasswordFailure.RequestNewPasswordConnectionError -> {
                                        view?.showErrorDialog("Connection Error!", "There is a connection error. Cannot connect server")
                                    }
                                    is RequestNewPassword.RequestNewPasswordFailure.RequestNewPasswordError -> {
                                        view?.showErrorDialog("Error", failure.description)
                                    }
                                }
                            }
                        }, {
                            MainDispatchers.launch {
                                view?.showLoading(false)

                                view?.showAlertMessage(" Request password has been sent to your email. เราส่งอีเมลสำหรับรีเซ็ตพาสเวิร์ดไปที่อีเมลของคุณแล้ว")
                            }
                        })
                    }
                }
        )
    }

    override fun askUsername(email: String) {
        checkInternetConnection().ifTrue(
                {
                    view?.showLoading(true)

                    // Mirrors requestNewPassword, but with named callbacks and a success text that
                    // includes the given email.
                    IoDispatchers.launch {
                        Session.userService().askUsername(email,
                                onFailure = { failure ->
                                    MainDispatchers.launch {
                                        view?.showLoading(false)
                                        when (failure) {
                                            AskUsername.Failure.NetworkFailure -> {
                                                view?.showErrorDialog("Connection Error!", "There is a connection error. Cannot connect server")
                                            }
                                            is AskUsername.Failure.Error -> {
                                                view?.showErrorDialog("Error", failure.description)
                                            }
                                        }
                                    }
                                },
                                onSuccess = {
                                    MainDispatchers.launch {
                                        view?.showLoading(false)

                                        view?.showAlertMessage("The username has been sent to $email.\nเราส่งอีเมลสำหรับยูเซอร์เนมไปที่อีเมลของคุณแล้ว")
                                    }
                                })
                    }
                }
        )
    }

    /**
     * Returns false after informing the user when NetworkUtil reports offline. E-ink readers get a
     * dialog that receives both runnables, and other devices get a plain alert, where the
     * runnables go unused. Both callers here pass no runnables.
     */
    fun checkInternetConnection(onConnected: Runnable? = null, onFallback: Runnable? = null) : Boolean {

        if (!NetworkUtil.isOnline()) {

            if (DeviceFlags.isEinkReader) {
                view?.showNoInternetDialog(onConnected,onFallback)
            }
            else {
                view?.showAlertMessage("No internet connection. Cannot login")
            }
            return false
        }

        return true
    }

    override fun onViewClicked(v: View) {

    }

    override fun onClickForgotPassword() {
        // Only asks the view to show its forgot-password screen.
        view?.showForgotPassword()
    }

    override fun onClickForgotUsername() {
        // Only asks the view to show its forgot-username screen.
        view?.showForgotUsername()
    }
}
