// Stand-in for the LINE SDK (com.linecorp.linesdk), whose service can't be reached from here; the
// code names its classes in this package. Only the members called: the login intent starts the
// sign-in stand-in (signin.SignInStandInActivity), and the result is read back from its answer.
package unnamed

import android.content.Context
import android.content.Intent
import signin.SignInStandInActivity

enum class LineApiResponseCode {
    SUCCESS,
    CANCEL,
    NETWORK_ERROR,
    SERVER_ERROR,
    AUTHENTICATION_AGENT_ERROR,
    INTERNAL_ERROR
}

class LineAccessToken(val tokenString: String)

class LineCredential(val accessToken: LineAccessToken)

// The SDK's login result; the code's own LineLoginResult is the outcome of the app's LINE login (LineAuth.Outcome).
class LineLoginResponse(val responseCode: LineApiResponseCode, val lineCredential: LineCredential?, val errorData: String? = null)

object LineLoginApi {
    /**
     * channelId is ignored here, while the LINE SDK uses it to build its login request.
     */
    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String): Intent = SignInStandInActivity.intent(context, "line")

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResponse {
        val token = intent?.getStringExtra(SignInStandInActivity.TOKEN) ?: return LineLoginResponse(LineApiResponseCode.CANCEL, null)
        return LineLoginResponse(LineApiResponseCode.SUCCESS, LineCredential(LineAccessToken(token)))
    }
}
