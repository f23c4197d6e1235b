package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Base64
import com.belroto.meb.R
import com.google.gson.JsonParser
import signin.AppleIdWebPage

/**
 * Sign in with Apple through Apple's web page (DeviceFlags.AppleSignInConfig): the page opens on the
 * authorize URL with this device's id as the state it must send back, and answers with the ID token
 * and the authorization code.
 */
class AppleLoginManager private constructor() {
    /** Signs in to Apple only: [callback] gets the ID token and code (to confirm a change to the account). */
    fun loginWithApple(context: Context, deviceId: String, callback: AppleLoginCallback) = authorize(context, deviceId) { redirect ->
        val idToken = redirect?.getQueryParameter("id_token")
        when {
            // A null redirect means the page closed without an answer, which counts as a cancel.
            redirect == null -> callback.onCancel()
            // A missing token or a state other than this device's id is refused, so an answer not
            // made for this request is never taken.
            idToken == null || redirect.getQueryParameter("state") != deviceId -> callback.onError()
            else -> callback.onSuccess(idToken, redirect.getQueryParameter("code").orEmpty(), deviceId)
        }
    }

    /**
     * Signs in to Apple, then logs in to the account of that Apple ID on this device; [onResult] gets
     * the outcome with the name Apple gave and the authorization code.
     */
    fun signIn(activity: Activity, encDeviceId: String, onResult: (AppleAuth.Outcome, String?, String?) -> Unit) =
        authorize(activity, encDeviceId) { redirect ->
            val idToken = redirect?.getQueryParameter("id_token")
            val name = redirect?.getQueryParameter("user")
            val code = redirect?.getQueryParameter("code")
            when {
                redirect == null -> onResult(AppleAuth.Outcome.Cancelled, null, null)
                // On failure the name and code are still passed on, when Apple sent them.
                idToken == null || redirect.getQueryParameter("state") != encDeviceId ->
                    onResult(AppleAuth.Outcome.Failed(LocalizationHelper.getLocalizedString(R.string.apple_login_failed_msg)), name, code)
                else -> Session.sessionHolder().loginWithApple(idToken, code, encDeviceId, { onResult(it, name, code) }) {
                    onResult(AppleAuth.Outcome.Success, name, code)
                }
            }
        }

    private fun authorize(context: Context, state: String, onRedirect: (Uri?) -> Unit) {
        // The scope is appended as is, without the encoding appendQueryParameter applies, so its
        // value must already be valid in a query.
        val url = Uri.parse(DeviceFlags.AppleSignInConfig.appleAuthorizeUrl).buildUpon()
            .appendQueryParameter("client_id", DeviceFlags.AppleSignInConfig.clientId)
            .appendQueryParameter("redirect_uri", DeviceFlags.AppleSignInConfig.appleResponseUrl)
            .appendQueryParameter("response_type", "code id_token")
            .appendQueryParameter("response_mode", "form_post")
            .appendQueryParameter("state", state)
            .build().toString() + "&scope=" + DeviceFlags.AppleSignInConfig.appleScope
        AppleIdWebPage.open(context, url, onRedirect)
    }

    companion object {
        /**
         * lazy is synchronized by default, so only one instance is ever made.
         */
        private val shared by lazy { AppleLoginManager() }

        @JvmStatic
        fun getInstance(): AppleLoginManager = shared

        @JvmStatic
        fun instance(): AppleLoginManager = shared
    }
}

/** The answer of Apple's sign-in page to [AppleLoginManager.loginWithApple]. */
interface AppleLoginCallback {
    fun onSuccess(appleAccessToken: String, appleCode: String, deviceId: String)

    fun onError()

    fun onCancel()
}

/** The same answer as the login screen's own Apple callback takes it; a state of another device is onNotSameDeviceId. */
interface LoginWithAppleCallback : AppleLoginCallback {
    fun onLoginCancel()

    fun onLoginSuccess(appleAccessToken: String, appleCode: String, deviceId: String)

    fun onNotSameDeviceId()

    override fun onSuccess(appleAccessToken: String, appleCode: String, deviceId: String) = onLoginSuccess(appleAccessToken, appleCode, deviceId)

    /**
     * A missing token also arrives here, not only a state of another device.
     */
    override fun onError() = onNotSameDeviceId()

    override fun onCancel() = onLoginCancel()
}

/** The claims of a Sign in with Apple ID token (a JWT): the Apple user id, its e-mail and whether that is a relay address. */
class AppleIdToken(idToken: String) {
    /**
     * The claims are the second dot-separated part, in URL-safe Base64. A token with fewer than
     * two parts, or with no "sub" claim, throws while this object is built.
     */
    private val claims = JsonParser.parseString(String(Base64.decode(idToken.split('.')[1], Base64.URL_SAFE))).asJsonObject
    val userId: String = claims["sub"].asString
    val email: String = claims["email"]?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    /**
     * A missing or null claim counts as false.
     */
    val isPrivateEmail: Boolean = claims["is_private_email"]?.takeUnless { it.isJsonNull }?.asBoolean ?: false
}
