/*
 * Shows a login-expired alert whose Login button clears the current session and then reports a
 * logout with isInvoluntaryLogout set to false. The Fragment and Activity extensions choose which
 * activity hosts the alert and send the logout to ActivityNavigator. The lambda overload wraps its
 * function in a LoginStateListener, so both overloads end in the same alert.
 */
@file:JvmName("InvalidTokenDialog")

package com.belroto.meb.view.dialog

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.belroto.meb.AskbookandroidActivity

import unnamed.ActivityNavigator
import unnamed.DeviceUtils
import unnamed.LoginStateListener
import unnamed.Session

/**
 * Does nothing when the fragment is not attached to an activity.
 */
@Suppress("DEPRECATION")
fun Fragment.showInvalidTokenDialog() = activity?.showInvalidTokenDialog()

fun Activity.showInvalidTokenDialog() {
    // Use the foreground activity unless it is an AskbookandroidActivity
    val currentActivity = DeviceUtils.currentActivity()?.takeIf { it !is AskbookandroidActivity } ?: this

    // Nothing is shown on an activity that has already been destroyed.
    if (currentActivity.isDestroyed) {
        return
    }

    showInvalidTokenDialog(currentActivity) {
        // Navigation starts from the receiver activity, not from the activity that hosts the
        // dialog.
        ActivityNavigator.navigateAfterLogout(this, it)
    }
}

fun showInvalidTokenDialog(context: Context, loginStateListener: LoginStateListener) {
    showAlertDialog(context,
            "Connection Error",
            "User's connection lost,please login again.\n\n การเชื่อมต่อขัดข้อง กรุณา login ใหม่อีกครั้ง",
            false,
            positiveButtonText = "Login",
            onPositiveClick = {
                Session.current().clear()
                loginStateListener.onLogoutSuccess(false)
            }
    )
}

fun showInvalidTokenDialog(context: Context, onLogoutSuccess: (isInvoluntaryLogout: Boolean) -> Unit) {
    showInvalidTokenDialog(context, object : LoginStateListener {
        override fun onLogoutSuccess(isInvoluntaryLogout: Boolean) {
            onLogoutSuccess.invoke(isInvoluntaryLogout)
        }
    })
}
