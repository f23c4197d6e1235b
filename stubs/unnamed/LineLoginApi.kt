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

class LineLoginResult(val responseCode: LineApiResponseCode, val lineCredential: LineCredential?, val errorData: String? = null)

object LineLoginApi {
    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String): Intent = SignInStandInActivity.intent(context, "line")

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult {
        val token = intent?.getStringExtra(SignInStandInActivity.TOKEN) ?: return LineLoginResult(LineApiResponseCode.CANCEL, null)
        return LineLoginResult(LineApiResponseCode.SUCCESS, LineCredential(LineAccessToken(token)))
    }
}
