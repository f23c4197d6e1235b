/*
 * Tests the edit-profile and change-password pages against the rule's server. Each test logs in,
 * opens the page by a navigation URI sent through newIntent, fills in fields and confirms through
 * dialogs. A wrong password must be refused with the page's message before the right one is
 * accepted. Every change is then checked against the server itself, by reading the profile back or
 * by logging in again.
 */
package com.belroto.meb.setting

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.AppHelper
import unnamed.Session

/** The edit-profile and change-password pages, opened by their routes on the main screen. */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    @get:Rule
    val serverRule = StandInServerRule()
    private val session get() = Session.sessionHolder()

    /** Logs in as [name] with [password]: null on success, else the server's description. */
    private fun login(name: String, password: String): String? {
        // "pending" marks that no answer has come yet, because null already means success.
        var result: String? = "pending"
        session.login(name, password, AppHelper.getEncDeviceUuid(), { result = null }) { _, description, _ -> result = description }
        waitUntil { result != "pending" }
        return result
    }

    /** Opens the main screen on [uri]'s page, once the page shows its [view]. */
    private fun open(uri: String, view: Int): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The URI is sent through newIntent after setup, as it would be to an activity already
        // running.
        controller.newIntent(Intent().putExtra("activity_navigation_uri", uri))
        val activity = controller.get()
        // Waits until the page's field is in the view tree, so later lookups find the page.
        waitUntil { activity.findViewById<EditText>(view) != null }
        return activity
    }

    /** Types [password] into the confirm dialog the save opened, and confirms. */
    private fun confirmWith(password: String) {
        // The confirm dialog opens after the save, so the wait is for its password field.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.requestPasswordEditText) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.requestPasswordEditText).setText(password)
        dialog.findViewById<Button>(R.id.confirmButton).performClick()
    }

    @Test
    fun theNameChangesOnlyWithTheRightPassword() {
        // The server's reader account has the first name Rita, which the page must show before it
        // is edited.
        login("reader", "reader123")
        val activity = open("meb:edit_profile_page", R.id.editText)
        val firstName = activity.findViewById<EditText>(R.id.editText)
        waitUntil { firstName.text.toString() == "Rita" }

        firstName.setText("Rosa")
        activity.findViewById<Button>(R.id.saveButton).performClick()
        // A wrong password shows a toast, and the page still takes a second save.
        confirmWith("wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() == "The password is not correct." }

        activity.findViewById<Button>(R.id.saveButton).performClick()
        confirmWith("reader123")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == "Your profile has been saved." } == true }
        var saved: String? = null
        // Reads the profile straight from UsersAPI to show that the server stored Rosa.
        UsersAPI.userGetUserInfo(session.token!!, { saved = it.first_name }) { _, _, _ -> }
        waitUntil { saved == "Rosa" }
    }

    @Test
    fun theOldPasswordIsCheckedAndAfterwardsOnlyTheNewOneLogsIn() {
        login("reader", "reader123")
        val activity = open("meb:change_password_page", R.id.et_current_password)
        val current = activity.findViewById<EditText>(R.id.et_current_password)
        activity.findViewById<EditText>(R.id.et_new_password_setting).setText("newpass1")
        activity.findViewById<EditText>(R.id.et_confirm_new_password_setting).setText("newpass1")
        val confirm = activity.findViewById<Button>(R.id.confirmButton)

        // The new-password fields stay the same; only the current password changes between tries.
        current.setText("wrong")
        confirm.performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.startsWith("Incorrect old password.") } == true }

        current.setText("reader123")
        confirm.performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == "Your password has been changed." } == true }

        // Afterwards the old password is refused with the server's description, and the new one
        // logs in.
        assertEquals("USERUserLoginStartDataHashPasswordError", login("reader", "reader123"))
        assertEquals(null, login("reader", "newpass1"))
    }
}
