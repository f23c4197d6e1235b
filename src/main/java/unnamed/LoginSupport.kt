package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Small helpers the login screens share. */
object CommonUtil {
    /**
     * Locale.US keeps a dot as the decimal mark in any app language. For example, 2.5 with 2
     * places gives "2.50".
     */
    fun formatDecimal(value: Double, places: Int): String = String.format(java.util.Locale.US, "%.${places}f", value)

    fun booleanOrDefault(value: Boolean?, default: Boolean): Boolean = value ?: default

    inline fun runIf(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }

    fun <T> orDefault(value: T?, default: T): T = value ?: default

    fun <T> valueIf(condition: Boolean, value: T): T? = if (condition) value else null
}

/** Runs [block] when true; the result can go on to [orElse]. */
inline fun Boolean.ifTrue(block: () -> Unit): Boolean {
    if (this) block()
    // Returns the condition unchanged, so orElse runs its block only when the condition was false.
    return this
}

inline fun Boolean.orElse(block: () -> Unit) {
    if (!this) block()
}

/** Runs [block] off the main thread and gives its value, or [default] when it fails. */
suspend fun <T> awaitResult(default: T, block: () -> T): T = withContext(Dispatchers.IO) {
    // Any Exception, not only I/O ones, gives default; an Error still propagates.
    try {
        block()
    } catch (e: Exception) {
        default
    }
}

fun Int.toLocalizedString(): String = ResourceStrings.getString(this)

fun getStringRes(resId: Int): String = ResourceStrings.getString(resId)

object DialogUtil {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = com.belroto.meb.util.NetworkUtil.isOnline()

    // A LENGTH_LONG toast. It must be made on a thread with a Looper, such as the main thread.
    @JvmStatic
    fun showToast(message: String, context: Context) = android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()

    fun showMessage(message: String, context: Context) {
        com.belroto.meb.view.dialog.showAlertDialog(context, message = message)
    }

    // Builds and shows the dialog in one call, so the returned dialog is already on screen.
    @JvmStatic
    fun showDialog(
        title: String, message: String, context: Context, positiveText: String, negativeText: String,
        onPositive: android.content.DialogInterface.OnClickListener, onNegative: android.content.DialogInterface.OnClickListener
    ): android.app.AlertDialog = android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(positiveText, onPositive).setNegativeButton(negativeText, onNegative).show()
}

/**
 * Asks for the permissions a login needs, then runs [granted]. Storage permissions grant nothing
 * from Android 11 on, where each app keeps its books in its own storage, so there they count as
 * granted; otherwise the answer comes back to the activity with [requestCode].
 */
object PermissionRequester {
    fun request(activity: Activity, permissions: List<String>, requestCode: Int, granted: () -> Unit) {
        val missing = permissions.filter {
            // A permission is missing only if it is not granted. WRITE_EXTERNAL_STORAGE is never
            // asked for from Android 11 (R) on.
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
                !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && it == android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // On this path granted is not called; the answer arrives in the activity's
        // onRequestPermissionsResult with requestCode.
        if (missing.isEmpty()) granted() else activity.requestPermissions(missing.toTypedArray(), requestCode)
    }

    fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: Int, granted: () -> Unit) =
        request(activity, permissions, requestCode, granted)
}

typealias PermissionUtil = PermissionRequester

/** Stand-in for the app's analytics service, which is not rebuilt: screen views go to the log. */
class ScreenTracker private constructor() {
    fun logScreenView(activity: Activity, screenName: String) {
        AppHelper.log("screen ${activity.javaClass.simpleName}: $screenName")
    }

    companion object {
        private val instance = ScreenTracker()

        @JvmStatic
        fun getInstance() = instance

        fun track(context: android.content.Context?, screen: TrackScreen) = AppHelper.log("screen: ${screen.name}")
    }
}
