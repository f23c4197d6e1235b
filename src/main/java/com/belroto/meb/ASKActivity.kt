package com.belroto.meb

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.view.dialog.showAlertDialog
import unnamed.ActivityNavigator
import unnamed.AppHelper
import unnamed.LocalizationHelper
import unnamed.UiScope
import unnamed.launchTask
import java.util.UUID

/**
 * The base of the app's own activities: each sets the app's context as it starts, shows its pages in
 * the language the user chose, and has the alerts and store links they share.
 */
open class ASKActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalizationHelper.updateBaseContextLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppHelper.setAppContext(this)
        super.onCreate(savedInstanceState)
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
        Thread {
            val uuid = UUID.fromString(AppHelper.getDeviceUuid())
            UiScope.launchTask { callback.onSuccess(uuid) }
        }.start()
    }
}
