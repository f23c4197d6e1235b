package com.belroto.meb.view.dialog

import android.app.Activity
import com.belroto.meb.R
import unnamed.ActivityNavigator
import unnamed.ResourceStrings

/** Offers the e-ink edition of the app to a reader on an e-ink device, as the launcher does. */
fun showDownloadMebEinkDialog(activity: Activity) {
    // No, Thanks only closes the alert; Download opens the store and closes it too.
    showAlertDialog(
        activity, ResourceStrings.getString(R.string.dialog_downloadmebeink_title),
        ResourceStrings.getString(R.string.dialog_downloadmebeink_text),
        negativeButtonText = "No, Thanks",
        positiveButtonText = "Download", onPositiveClick = { ActivityNavigator.openPlayStore(activity) }
    )
}
