package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Environment
import android.util.Log

object AppHelper {
    private lateinit var appContext: Context

    @JvmStatic
    fun log(message: String) {
        Log.d("MEB", message)
    }

    @JvmStatic
    fun logDebug(message: String) {
        Log.d("MEB", message)
    }

    /** Activities set the app's context as they start; the app has no Application class of its own. */
    @JvmStatic
    fun setAppContext(context: Context) {
        appContext = context.applicationContext
        DeviceUtils.track(appContext as Application)
    }

    @JvmStatic
    fun getContext(): Context = appContext

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** The storage that holds the books today: the primary external storage. */
    @JvmStatic
    fun getCurrentSdcardPath(): String = Environment.getExternalStorageDirectory().absolutePath
}
