package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/** The user's answer for one permission. */
data class PermissionResult(val permission: String, val isGranted: Boolean)

/** The answers to one permission request, for the screen that asked. */
class PermissionResultEvent(val results: List<PermissionResult>, val requestCode: Int?) {
    /** The request as a whole: granted when every permission in it is. */
    val result: PermissionResult?
        get() = results.firstOrNull()?.let { PermissionResult(it.permission, results.all(PermissionResult::isGranted)) }
}

object PermissionHelper {
    /**
     * A missing grant result reads as not granted. Empty arrays, as from a cancelled request, give
     * an empty list.
     */
    @JvmStatic
    fun toPermissionResults(context: Context, permissions: Array<String>, grantResults: IntArray): List<PermissionResult> =
        permissions.mapIndexed { i, permission ->
            PermissionResult(permission, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED)
        }

    /** Hands the answers on through the app's event bus, as the launcher does with its request code. */
    fun onRequestPermissionsResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        // The request code is always 0 here.
        AppEventBus.post(PermissionResultEvent(toPermissionResults(activity, permissions, grantResults), 0))
    }
}
