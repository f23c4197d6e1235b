/*
 * Static helpers over one application context: logs, screen sizes, the language setting, the
 * device id, files and shortcuts to the session. Many are the same code under several names.
 * setAppContext must run before anything reads the context: appContext is lateinit, and reading it
 * earlier throws. setAppContext also sets the storage paths and starts DeviceUtils tracking. The
 * device id lives in a preferences file, is made on its first read and is sent Base64-encoded.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.os.Environment
import android.util.Base64
import android.util.Log
import java.io.File
import java.util.UUID

object AppHelper {
    private lateinit var appContext: Context

    /** The app's database, opened by [Database] on first use. */
    @JvmField
    var dbHelper: DatabaseHelper? = null

    @JvmStatic
    fun log(message: String) {
        Log.d("MEB", message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logWithTag(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun logDebug(message: String) {
        Log.d("MEB", message)
    }

    /** Activities set the app's context as they start; the app has no Application class of its own. */
    @JvmStatic
    fun setAppContext(context: Context) {
        // Keeps the application context, not the activity that was passed in, so this object holds
        // no activity.
        appContext = context.applicationContext
        DeviceFlags.initStoragePaths(appContext)
        // DeviceUtils.track takes an Application, so the application context is cast to one here.
        DeviceUtils.track(appContext as Application)
    }

    @JvmStatic
    fun getContext(): Context = appContext

    fun getGlobalContext(): Context = appContext

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    fun getDisplay(): DisplayMetrics = appContext.resources.displayMetrics

    fun getScreenWidth(display: DisplayMetrics): Float = display.widthPixels.toFloat()

    /** The device's key that the comment service records with each comment. */
    @JvmStatic
    fun getAppKey(): String = getEncDeviceUuid()

    @JvmStatic
    fun appContext(): Context = appContext

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** The folder that holds the books today (DeviceFlags.baseDir), ending with a separator. */
    @JvmStatic
    fun getCurrentSdcardPath(): String = DeviceFlags.baseDir

    @JvmStatic
    fun localeFlag(): Int = getLanguageCode()

    /** The text of the file at [path], trimmed; null when there is no such file. */
    @JvmStatic
    fun trimmed(path: String): CharSequence? = File(path).takeIf { it.isFile }?.readText()?.trim()

    @JvmStatic
    fun writeText(text: CharSequence, path: String) = File(path).writeText(text.toString())

    /** 0 while the app is in Thai (the default), 1 in English. */
    @JvmStatic
    fun getLanguageCode(): Int =
        if (getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("app_language", "th") == "th") 0 else 1

    @JvmStatic
    fun getLanguage(): Int = getLanguageCode()

    @JvmStatic
    fun languageIndex(): Int = getLanguageCode()

    @JvmStatic
    fun getLanguageMode(): Int = getLanguageCode()

    /** A user name as it is typed, without the spaces around it. */
    @JvmStatic
    fun formatUsername(username: String?): String = username.orEmpty().trim()

    /** Whether the signed-in user is an account of the store (not a device or social login). */
    @JvmField
    var isMebUser = false

    /**
     * Opened on each call through getContext, so it needs setAppContext to have run.
     */
    private fun devicePreferences() = getContext().getSharedPreferences("device", Context.MODE_PRIVATE)

    /** This device's id: a random UUID, made once and kept in the app's preferences. */
    @JvmStatic
    fun getDeviceUuid(): String =
        devicePreferences().getString("device_uuid", null) ?: UUID.randomUUID().also(::setDeviceUuid).toString()

    @JvmStatic
    fun setDeviceUuid(uuid: UUID) {
        devicePreferences().edit().putString("device_uuid", uuid.toString()).apply()
    }

    /**
     * False until an id is made or set, so it stays false before the first getDeviceUuid.
     */
    @JvmStatic
    fun hasDeviceUuid(): Boolean = devicePreferences().contains("device_uuid")

    /** The device id as the requests send it (device_id): Base64 of the UUID's text. */
    @JvmStatic
    fun getEncDeviceUuid(): String = Base64.encodeToString(getDeviceUuid().toByteArray(), Base64.NO_WRAP)

    @JvmStatic
    fun getEncodedDeviceId(): String = getEncDeviceUuid()

    @JvmStatic
    fun getDeviceId(context: Context): String = getDeviceUuid()

    @JvmStatic
    fun logInfo(message: String) = log(message)

    @JvmStatic
    fun logInfo(tag: String, message: String) = Log.i(tag, message)

    @JvmStatic
    fun logDebug(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic
    fun logError(message: String) = Log.e("MEB", message)

    /**
     * A null message is logged as empty text.
     */
    @JvmStatic
    fun logError(tag: String, message: String?) = Log.e(tag, message.orEmpty())

    /** Deletes [folder] with all it holds; true when nothing of it is left. */
    @JvmStatic
    fun deleteDirectory(folder: File): Boolean = folder.deleteRecursively()

    @JvmStatic
    fun deleteFolder(folder: File) {
        // Same deletion as deleteDirectory, but the result is dropped.
        folder.deleteRecursively()
    }

    /** Tells the shelf that its books changed, so it shows them again. */
    @JvmStatic
    fun invalidateBookshelf() = AppEventBus.post(BookshelfChangedEvent())

    @JvmStatic
    fun refreshBookshelf() = invalidateBookshelf()

    // The reader's names for the signed-in user, the screen and its logs.
    @JvmStatic fun currentUser(): User? = Session.sessionHolder().getUser()
    @JvmStatic fun getCurrentUser(): User? = currentUser()
    @JvmStatic fun getUserProfile(): User? = currentUser()
    /** Makes [context] the app's context; the signed-in user is the session's. */
    @JvmStatic fun loadUserProfile(context: Context) = setAppContext(context)
    @JvmStatic fun loadCurrentUser(context: Context) = setAppContext(context)
    @JvmStatic fun restoreSession(context: Context) = setAppContext(context)
    @JvmStatic fun init(context: Context) = setAppContext(context)
    @JvmStatic fun logTag(tag: String, message: String) = log(tag, message)
    @JvmStatic fun logTagged(tag: String, message: String) = log(tag, message)
    @JvmStatic fun logTrace(tag: String, message: String) = log(tag, message)
    @JvmStatic fun logWarning(message: String) = Log.w("MEB", message)
    @JvmStatic fun isTablet(context: Context) = UIUtils.isTablet(context)
    /**
     * The infix and binds tighter than >=, so the size bits are masked out first and then
     * compared; both large and xlarge screens count.
     */
    @JvmStatic fun isLargeScreen(context: Context) =
        context.resources.configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
    @JvmStatic fun getScreenWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()
    @JvmStatic fun getScreenHeight(context: Context): Float = context.resources.displayMetrics.heightPixels.toFloat()
    @JvmStatic fun getWindowHeight(context: Context): Float = getScreenHeight(context)
    @JvmStatic fun dpToPx(dp: Int, context: Context): Float = dpToPx(dp.toFloat(), context)
    @JvmStatic fun toPixels(dp: Int, context: Context): Float = dpToPx(dp, context)
    /** 0 shows the short labels (the app's language is Thai or English alike here). */
    @JvmStatic fun getTextSetting(): Int = 0
    /**
     * Formats only the date part, as year-month-day, with the given locale.
     */
    @JvmStatic fun formatDate(date: java.util.Date, locale: java.util.Locale): String = java.text.SimpleDateFormat("yyyy-MM-dd", locale).format(date)
    /**
     * True only if the file was removed; a directory is removed only when it is empty.
     */
    @JvmStatic fun deleteFile(file: File): Boolean = file.delete()
}

// The same helpers under the other names the code uses.
typealias GlobalVariables = AppHelper

object DeviceState {
    /**
     * Passes the question to AppHelper, which checks the device preferences for a stored id.
     */
    @JvmStatic
    fun hasDeviceUuid(): Boolean = AppHelper.hasDeviceUuid()
}
