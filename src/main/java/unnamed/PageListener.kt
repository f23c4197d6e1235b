package unnamed

import android.app.Activity

/**
 * Hears the life of the app's pages, so that the pin lock can ask for the pin when the app comes
 * back; the pin lock registers it when the user turns the lock on.
 */
interface PageListener {
    /**
     * Each call names the page whose state changed.
     */
    fun onActivityCreated(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivitySaveInstanceState(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
}
