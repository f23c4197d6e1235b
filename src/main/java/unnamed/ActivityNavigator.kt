package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Starts the app's activities.
 */
object ActivityNavigator {
    private const val LAUNCHER = "com.belroto.meb.AskbookandroidActivity"

    /** After a logout the launcher's login comes up in a task of its own. */
    @JvmStatic
    fun navigateAfterLogout(activity: Activity, isInvoluntaryLogout: Boolean) {
        activity.startActivity(Intent().setClassName(activity, LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
