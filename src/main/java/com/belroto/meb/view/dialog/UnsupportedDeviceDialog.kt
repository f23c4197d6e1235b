package com.belroto.meb.view.dialog

import android.app.Activity
import com.belroto.meb.R
import unnamed.ResourceStrings

/** Tells the reader that the app does not run on this device, and closes the app. */
object UnsupportedDeviceDialog {
    fun showUnsupportedDeviceDialog(activity: Activity) {
        // Not cancelable, so the only way out is OK, which finishes this activity.
        showAlertDialog(
            activity, ResourceStrings.getString(R.string.unsupported_device_title),
            ResourceStrings.getString(R.string.unsupported_device_text), cancelable = false,
            positiveButtonText = ResourceStrings.getString(R.string.dialog_ok), onPositiveClick = { activity.finish() }
        )
    }
}
