/*
 * Shows three of the app's dialogs on a bare AppCompatActivity built by Robolectric and checks
 * what they show and do, reading them back through Robolectric's shadows. No server rule runs
 * here, so the session is changed only locally. idle() runs the work queued on the main looper
 * before each check.
 */
package com.belroto.meb.view.dialog

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belroto.meb.R
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadWithMobileNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.idle
import unnamed.AppHelper
import unnamed.ReaderPopup
import unnamed.Session

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a freshly built activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()


    @Test
    fun invalidTokenLoginClearsTheSessionAndStartsTheLogin() {
        Session.current().token = "token-ann"
        activity.showInvalidTokenDialog()
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Connection Error", shadowOf(alert).title)
        // A dialog that is not cancelable cannot be dismissed with back or an outside tap, so
        // leaving it goes through the button.
        assertFalse(shadowOf(alert).isCancelable)

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the click queued on the main looper before the session and the
        // started activity are checked.
        idle()

        assertNull(Session.current().token)
        val login = shadowOf(activity).nextStartedActivity
        assertEquals("com.belroto.meb.AskbookandroidActivity", login.component!!.className)
        // CLEAR_TASK makes the login screen replace the existing task instead of stacking on top
        // of it.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun noInternetAlertShows() {
        showNoInternetConnectionDialog(activity)
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(alert.isShowing)
        assertEquals("No Internet Connection", shadowOf(alert).title)
    }

    @Test
    fun mobileDataWarningHandsBackTheChoiceAndCloses() {
        AppHelper.setAppContext(activity)
        val choices = mutableListOf<ConfirmationDownloadWithMobileNetwork>()
        // Sizes 12.5 and 3.0 are expected to appear as "12.5 MB" and "3 MB", and with false the
        // wait button is expected to be GONE. Each choice handed back is collected.
        showMobileDataWarningDialog(12.5, 3.0, false, activity.supportFragmentManager) { choices.add(it) }
        idle()
        // single() fails if the popup was not added, or was added more than once.
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<ReaderPopup>().single()
        val view = popup.requireView()
        assertEquals("This book is 12.5 MB. 3 MB of it are still to download. Download it over your mobile network?",
            view.findViewById<TextView>(R.id.description)!!.text.toString())
        assertEquals(View.GONE, view.findViewById<Button>(R.id.waitWifiButton)!!.visibility)

        view.findViewById<Button>(R.id.downloadButton)!!.performClick()
        idle()

        assertEquals(listOf(DownloadWithMobileNetwork), choices)
        // After a choice, the popup is expected to have removed itself from the fragment manager.
        assertTrue(activity.supportFragmentManager.fragments.none { it is ReaderPopup })
    }
}
