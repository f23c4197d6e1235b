// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login): only the
// members FacebookManager calls. A login starts the sign-in stand-in (signin.SignInStandInActivity)
// for a result, as the SDK starts its login activity; its answer reaches the registered callback.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import signin.SignInStandInActivity

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) =
        (callbackManager as CallbackManagerImpl).registerCallback(LOGIN_REQUEST_CODE) { resultCode, data: Intent? ->
            val token = data?.getStringExtra(SignInStandInActivity.TOKEN)
            // Any result but RESULT_OK with a token reaches onCancel here; the SDK reports failed
            // logins through onError instead.
            if (resultCode == Activity.RESULT_OK && token != null) {
                val accessToken = AccessToken(token, data.getStringExtra(SignInStandInActivity.ID)!!)
                AccessToken.setCurrentAccessToken(accessToken)
                callback.onSuccess(LoginResult(accessToken))
            } else {
                callback.onCancel()
            }
        }

    /**
     * The permissions are ignored here, while the SDK requests them.
     */
    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) =
        activity.startActivityForResult(SignInStandInActivity.intent(activity, "facebook"), LOGIN_REQUEST_CODE)

    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>) =
        fragment.startActivityForResult(SignInStandInActivity.intent(fragment.requireContext(), "facebook"), LOGIN_REQUEST_CODE)

    companion object {
        private const val LOGIN_REQUEST_CODE = 64206
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
