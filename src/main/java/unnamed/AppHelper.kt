package unnamed

import android.app.Application
import android.content.Context
import android.util.Log

object AppHelper {
    private lateinit var appContext: Context

    @JvmStatic
    fun log(message: String) {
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
}
