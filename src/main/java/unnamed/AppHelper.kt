package unnamed

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log

object AppHelper {
    private var appContext: Context? = null

    /** Set by the activity that starts the app, before any other part asks for the context. */
    @JvmStatic
    fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context = appContext!!

    @JvmStatic
    fun logDebug(message: String) {
        Log.d("MEB", message)
    }

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** The storage that holds the books today: the primary external storage. */
    @JvmStatic
    fun getCurrentSdcardPath(): String = Environment.getExternalStorageDirectory().absolutePath

    @JvmStatic
    fun log(message: String) {
        Log.d("MEB", message)
    }

    /** 0 while the app is in Thai (the default), 1 in English. */
    @JvmStatic
    fun getLanguageCode(): Int =
        if (getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("app_language", "th") == "th") 0 else 1
}
