package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** LINE Login: starts the LINE SDK's sign-in for a result, and keeps the access token of the last one. */
class LineLoginManager {
    fun login(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(LineLoginApi.getLoginIntent(activity, CHANNEL_ID), requestCode)

    /**
     * Started from the fragment, so its own onActivityResult receives requestCode.
     */
    fun login(fragment: Fragment, requestCode: Int) =
        fragment.startActivityForResult(LineLoginApi.getLoginIntent(fragment.requireContext(), CHANNEL_ID), requestCode)

    fun saveAccessToken(accessToken: String) {
        // Replaces the token of the previous login. apply() writes to disk asynchronously, so a
        // process death right after can lose the write.
        AppHelper.getContext().getSharedPreferences("line_login", Context.MODE_PRIVATE).edit().putString("access_token", accessToken).apply()
    }

    companion object {
        /** The app's LINE Login channel, from the LINE Developers console. */
        private const val CHANNEL_ID = "LINE_CHANNEL_ID"
    }
}
