package unnamed

import android.app.Activity
import android.content.Intent

/** An activity's result, for the screens that started the request. */
class ActivityResultEvent(val requestCode: Int?, val resultCode: Int?, val data: Intent?)

/** The login was opened from the store and Back leads there. */
class BackToStoreEvent

/** Asks the login chooser to log in as this device. */
class DeviceLoginEvent

/** Asks the MEB login screen to log in with these credentials. */
class MebLoginEvent(val username: String, val password: String)

/**
 * An alias, not a new type, so code using either name gets the same event class.
 */
typealias RequestPermissionEvent = PermissionResultEvent

/** The launcher, as the login screens hand their result back to it. */
interface LoginCallback {
    fun getActivity(): Activity

    fun onLoginSuccess(): DismissResult

    fun showLoginFragment()
}
