package com.belroto.meb

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.dialog.showAlertDialog
import unnamed.ActivityNavigator
import unnamed.AppHelper
import unnamed.LocalizationHelper
import unnamed.SettingManager
import unnamed.SettingMenu
import unnamed.UIUtils
import unnamed.UiScope
import unnamed.launchTask
import java.util.UUID

/**
 * The base of the app's own activities: each sets the app's context as it starts, shows its pages in
 * the language the user chose, and has the alerts and store links they share.
 */
open class ASKActivity : AppCompatActivity() {

    /** Screen scales the reader sizes its views by: px per 1/160 inch, and the tablet factor. */
    @JvmField var sizeScaleFactor = 1f
    /**
     * The user's font scale on its own, e.g. scaledDensity 3.3 over density 3.0 gives 1.1.
     */
    @JvmField var textSizeScaleFactor = 1f
    @JvmField var tabletScaleFactor = 1f
    @JvmField var dpScaleFactor = 1.0
    @JvmField var isPaused = false

    /**
     * Wraps the context before it is attached, so every resource this activity reads comes in the
     * language the user chose.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalizationHelper.updateBaseContextLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set first, before super.onCreate, so it is already current for what super.onCreate
        // builds or restores.
        AppHelper.setAppContext(this)
        val metrics = resources.displayMetrics
        sizeScaleFactor = metrics.density
        textSizeScaleFactor = metrics.scaledDensity / metrics.density
        // Tablets get views 1.5 times larger; phones keep 1.
        tabletScaleFactor = if (UIUtils.isTablet(this)) 1.5f else 1f
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Only the colour of the pair is applied here; null leaves the theme's bar as it is.
        getNavigationColor()?.let { window.navigationBarColor = it.first }
    }

    override fun onPause() {
        // Set before super.onPause, so it is already true while the pause runs.
        isPaused = true
        super.onPause()
    }

    /** The navigation bar's colour and whether its icons are dark; null keeps the theme's. */
    open fun getNavigationColor(): android.util.Pair<Int, Boolean>? = null

    open fun getViewForNavigationBackgroundInFullScreen(): View? = null

    open fun forceSetRootViewForNavigationBackground(): Boolean = false

    fun showAlertMessage(message: String) = showAlertDialog(message)

    fun showAlertMessage(message: String, requestCode: Int) = showAlertDialog(message)

    fun checkInternetConnection(): Boolean = NetworkUtil.isOnline()

    /** Closes the loading dialog a screen shows while it waits for the server. */
    open fun dismissLoadingDialog() {}

    /** Whether the volume keys turn pages (a reader setting). */
    fun isOptionFlagSet(): Boolean = SettingManager.getInstance().isOptionEnabled(SettingMenu.CHANGE_PAGE_BY_VOLUME)

    /** A date "yyyy-MM-dd HH:mm:ss" as seconds since 1970, 0 when it can't be read. */
    fun parseDate(text: String?): Int = try {
        (java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(text ?: "")!!.time / 1000).toInt()
    } catch (e: Exception) {
        // Null text is parsed as "", so it also gives 0.
        0
    }

    /** The context the activity's dialogs are built on. */
    val baseDialogContext: Context get() = this

    fun showAlertDialog(title: String, message: String) {
        showAlertDialog(this, title, message)
    }

    fun showAlertDialog(message: String) {
        showAlertDialog(this, message = message)
    }

    /** The store page of the app; [requestCode] and [isEinkEdition] come from the caller's dialog. */
    fun openPlayStore(requestCode: Int, isEinkEdition: Boolean) {
        ActivityNavigator.openPlayStore(this)
    }

    /** This device's id, read off the main thread. */
    fun getDeviceUuidAsync(callback: IGenericCallback<UUID>) {
        // Only onSuccess is ever called here, and always through UiScope, never on this thread.
        Thread {
            val uuid = UUID.fromString(AppHelper.getDeviceUuid())
            UiScope.launchTask { callback.onSuccess(uuid) }
        }.start()
    }
}
