package com.belroto.meb.facebook

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import unnamed.FacebookLoginResult
import unnamed.Session

/**
 * Facebook Login for the app: signs in through the Facebook SDK and, for a login, opens the session
 * of the Facebook user's account at the server; the listeners hear the outcome. The SDK's login
 * activity answers through [onActivityResult].
 */
class FacebookManager private constructor() {
    private val callbackManager = CallbackManager.Factory.create()
    private val listeners = mutableListOf<IMyFacebookManagerListener>()

    /** The device id of the login under way; null when only the Facebook token is wanted. */
    private var encDeviceId: String? = null

    init {
        // This is registered once, when the shared instance is built; outcomes arrive only after
        // onActivityResult passes the SDK's result on.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = signedIn(result.accessToken.token, result.accessToken.userId)

            override fun onCancel() = each { it.onUserCancel() }

            override fun onError(error: FacebookException) = each { it.onLoginFailed(FacebookLoginResult.Failure.SdkException(error)) }
        })
    }

    fun addListener(listener: IMyFacebookManagerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IMyFacebookManagerListener) {
        listeners.remove(listener)
    }

    /** Signs in to Facebook, then logs in to the account of that Facebook user on this device. */
    fun loginWithFacebook(activity: Activity, encodedDeviceId: String) {
        // Set before the login starts, since signedIn reads it when the SDK answers.
        encDeviceId = encodedDeviceId
        LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS)
    }

    /** Signs in to Facebook only: the listeners get the token (to confirm a change to the account). */
    fun loginGetFBToken(fragment: Fragment) {
        // Clearing it makes signedIn hand on only the token, without opening a session.
        encDeviceId = null
        LoginManager.getInstance().logInWithReadPermissions(fragment, PERMISSIONS)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun signedIn(token: String, userId: String) {
        // With no device id the token goes straight to the listeners; otherwise they hear only
        // after the server login ends.
        val deviceId = encDeviceId ?: return each { it.onLoginSuccess(token) }
        Session.sessionHolder().loginWithFacebook(token, userId, deviceId, { each { it.onLoginSuccess(token) } }) { failure ->
            each { it.onLoginFailed(failure) }
        }
    }

    /**
     * It iterates over a copy, so a listener may add or remove listeners while being told.
     */
    private fun each(block: (IMyFacebookManagerListener) -> Unit) = listeners.toList().forEach(block)

    companion object {
        private val PERMISSIONS = listOf("public_profile", "email")
        // Lazy, so the SDK callback is registered on the first getInstance.
        private val shared by lazy { FacebookManager() }

        @JvmStatic
        fun getInstance(): FacebookManager = shared

        /** The token of the last Facebook sign-in, if any. */
        @JvmStatic
        fun getAccessToken(): String? = AccessToken.getCurrentAccessToken()?.token
    }
}
