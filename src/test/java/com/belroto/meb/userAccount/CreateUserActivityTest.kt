/*
 * Runs CreateUserActivity under Robolectric against serverRule. The first test checks that a
 * mismatched confirmation is refused at once, while a matching one leads to a terms dialog. The
 * account exists only after the terms are accepted, and its credentials then log in again. The
 * second test recreates the activity while the consent fragment tagged "consent" is open, and
 * expects that fragment to be gone and Register to show the terms again.
 */
package com.belroto.meb.userAccount

import android.app.Activity
import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import com.belroto.meb.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Rule
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.AppHelper
import unnamed.Session

@RunWith(RobolectricTestRunner::class)
class CreateUserActivityTest {
    @get:Rule
    val serverRule = StandInServerRule()
    /**
     * Re-fetched on every access rather than held by the test.
     */
    private val session get() = Session.sessionHolder()

    /**
     * Null until some alert has been shown.
     */
    private fun latestMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun aConfirmationThatDiffersIsRefusedAndAMatchingOneCreatesTheAccountAfterTheAgreements() {
        val activity = Robolectric.buildActivity(CreateUserActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.usernameEditText).setText("newreader")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret12")
        val confirmation = activity.findViewById<EditText>(R.id.confirmPasswordEditText)
        val register = activity.findViewById<Button>(R.id.registerButton)

        confirmation.setText("secret13")
        register.performClick()
        // Checked right after the click without waiting, so the mismatch is caught before any
        // server call.
        assertEquals("Your confirmed password is not matched.", latestMessage())

        confirmation.setText("secret12")
        register.performClick()
        waitUntil { latestMessage()?.contains("Terms of service") == true }
        // Until the terms are accepted, no user is stored in the session.
        assertNull(session.getUser())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("newreader", session.getUser()!!.userName)

        // Clearing the session and logging in again shows that the server stored the password;
        // only the success callback sets the flag.
        session.clear()
        var loggedIn = false
        session.login("newreader", "secret12", AppHelper.getEncDeviceUuid(), { loggedIn = true }) { _, _, _ -> }
        waitUntil { loggedIn }
    }

    /** A consent dialog that the system recreates (rotation) has lost its listeners: it closes, and Register asks again. */
    @Test
    fun agreementsRecreatedWithTheScreenCloseAndRegisterAsksAgain() {
        val controller = Robolectric.buildActivity(CreateUserActivity::class.java).setup()
        controller.get().findViewById<EditText>(R.id.usernameEditText).setText("turner")
        controller.get().findViewById<EditText>(R.id.passwordEditText).setText("secret12")
        controller.get().findViewById<EditText>(R.id.confirmPasswordEditText).setText("secret12")
        controller.get().findViewById<Button>(R.id.registerButton).performClick()
        waitUntil { controller.get().supportFragmentManager.findFragmentByTag("consent") != null }
        // recreate() rebuilds the activity, and idle() lets the queued work run before the
        // fragment manager is checked.
        controller.recreate()
        idle()
        val activity = controller.get()
        assertNull(activity.supportFragmentManager.findFragmentByTag("consent"))
        activity.findViewById<Button>(R.id.registerButton).performClick()
        // isShowing makes sure the dialog matched is a newly shown one, not the one closed by
        // recreation.
        waitUntil { latestMessage()?.contains("Terms of service") == true && ShadowAlertDialog.getLatestAlertDialog().isShowing }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertEquals("turner", session.getUser()!!.userName)
    }
}
