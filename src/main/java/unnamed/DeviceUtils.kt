/*
 * Keeps a weak reference to whichever activity was last resumed, updated by the app's lifecycle
 * callbacks once track registers this object; currentActivity reads it and yields null while no
 * tracked activity is resumed.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Device and foreground state: the resumed activity, tracked once the app's context is set.
 */
object DeviceUtils : Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so holding the tracked activity here doesn't keep it from being collected after it is
     * destroyed.
     */
    private var current = WeakReference<Activity>(null)

    @JvmStatic
    fun currentActivity(): Activity? = current.get()

    /** The activity is laid out under the status bar. */
    fun isFullScreen(activity: Activity?) = activity?.window?.attributes?.flags?.and(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 && activity != null

    internal fun track(application: Application) {
        // Unregistering first means repeated calls still leave a single registration, so each
        // lifecycle event reaches this object once.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the paused activity is the tracked one, so a late pause from an older
        // activity can't wipe the one resumed after it.
        if (current.get() === activity) current = WeakReference(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
