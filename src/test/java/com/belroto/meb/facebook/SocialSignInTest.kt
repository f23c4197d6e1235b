/*
 * Drives Facebook and Apple sign-in end to end under Robolectric. Each manager starts a sign-in
 * activity, the test picks an account in that activity's chooser dialog, and the result flows back
 * through the manager to Session, which should then hold the linked user, or no user after a
 * cancel. A new Apple user gets no session until the consent dialog is accepted and
 * createUserWithApple runs. Events must come in order: start the sign-in, choose, then hand back
 * the result where the manager needs it.
 */
package com.belroto.meb.facebook

import android.app.AlertDialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.belroto.meb.view.dialog.consent.showConsentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Before
import org.junit.Rule
import server.StandInServerRule
import server.idle
import server.waitUntil
import signin.SignInStandInActivity
import unnamed.AppHelper
import unnamed.AppleAuth
import unnamed.AppleLoginManager
import unnamed.ConsentType
import unnamed.FacebookLoginResult
import unnamed.Session
import unnamed.UiScope
import unnamed.launchTask

/** Signing in with Facebook and Apple through their managers and the sign-in stand-ins (LINE: LauncherTest). */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    @get:Rule
    val serverRule = StandInServerRule()
    private lateinit var activity: AppCompatActivity
    /**
     * Getters, so each use asks Session and AppHelper again instead of keeping a value taken
     * before the test ran.
     */
    private val session get() = Session.sessionHolder()
    private val deviceId get() = AppHelper.getEncDeviceUuid()

    @Before
    fun openActivity() {
        // A plain AppCompatActivity is enough to start sign-in activities for a result and to host
        // the consent dialog's fragments.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** Picks [name] (null: cancels) in the account chooser the stand-in shows. */
    private fun choose(name: String?) {
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        // A cancel presses the negative button; a name is found by its index in the chooser's
        // items, so it must match an item exactly.
        if (name == null) chooser.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        else shadowOf(chooser).clickOnItem(shadowOf(chooser).items.indexOf(name))
        // Idling lets the choice run before callers read any result.
        idle()
    }

    /** Runs the sign-in activity [activity] started, choosing [name]: its request code, result code and data. */
    private fun signIn(name: String?): Triple<Int, Int, Intent?> {
        // Robolectric records an activity started for a result without running it, so this takes
        // its intent and request code and builds it by hand.
        val started = shadowOf(activity).nextStartedActivityForResult
        val page = Robolectric.buildActivity(SignInStandInActivity::class.java, started.intent).setup().get()
        choose(name)
        return Triple(started.requestCode, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    /** Shows the consent dialog with the server's agreements, as the login screen does for a new user, and accepts it. */
    private fun acceptConsent(onAccept: () -> Unit) {
        // The agreements load in a coroutine on UiScope, and the dialog is shown only when the
        // load succeeds.
        UiScope.launchTask {
            Session.agreementRepository().getAgreements().onSuccess {
                showConsentDialog(activity.supportFragmentManager, it, emptyMap(), onAccept, {}, ConsentType.REGISTER, false)
            }
        }
        // Waits for the dialog whose message carries the agreements' text, then presses accept.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.contains("Terms of service") } == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun facebookSignInOpensTheSessionOfTheLinkedAccountAndACancelNone() {
        val heard = mutableListOf<String>()
        // The listener records every callback, so the test can check their order and count.
        FacebookManager.getInstance().addListener(object : BaseMyFacebookManagerListener() {
            override fun onLoginSuccess(accessToken: String) { heard.add("success $accessToken") }
            override fun onLoginFailed(failReason: FacebookLoginResult.Failure) { heard.add("failed $failReason") }
            override fun onUserCancel() { heard.add("cancel") }
        })

        FacebookManager.getInstance().loginWithFacebook(activity, deviceId)
        // A cancel comes first, so the manager must still take a second login afterwards.
        val (request, cancel, noData) = signIn(null)
        // The test hands the result back itself, as the hosting activity's onActivityResult would.
        FacebookManager.getInstance().onActivityResult(request, cancel, noData)
        assertEquals(listOf("cancel"), heard)
        assertNull(session.getUser())

        FacebookManager.getInstance().loginWithFacebook(activity, deviceId)
        val (code, ok, data) = signIn("Faye")
        FacebookManager.getInstance().onActivityResult(code, ok, data)
        // Success follows a server call, so it is awaited; the cancel was reported at once.
        waitUntil { heard.size == 2 }
        assertEquals("success fb-token-faye", heard[1])
        assertEquals("faye", session.getUser()!!.userName)
    }

    @Test
    fun appleSignInOpensTheSessionOfTheLinkedAccountAndACancelNone() {
        val outcomes = mutableListOf<AppleAuth.Outcome>()
        // Apple's manager shows the chooser directly, so no result has to be passed back by hand.
        AppleLoginManager.getInstance().signIn(activity, deviceId) { outcome, _, _ -> outcomes.add(outcome) }
        choose(null)
        AppleLoginManager.getInstance().signIn(activity, deviceId) { outcome, _, _ -> outcomes.add(outcome) }
        choose("Amy")
        waitUntil { outcomes.size == 2 }
        assertEquals(listOf(AppleAuth.Outcome.Cancelled, AppleAuth.Outcome.Success), outcomes)
        assertEquals("amy", session.getUser()!!.userName)
    }

    @Test
    fun aNewAppleUserGetsAnAccountOnAcceptingTheAgreements() {
        var outcome: AppleAuth.Outcome? = null
        // Alex has no linked account, so the outcome is NewUser and no session opens yet.
        AppleLoginManager.getInstance().signIn(activity, deviceId) { result, _, _ -> outcome = result }
        choose("Alex")
        waitUntil { outcome != null }
        val newUser = outcome as AppleAuth.Outcome.NewUser
        assertFalse(session.isLoggedIn())

        var opened = false
        // The account is made from the token, receipt and name the NewUser outcome carried; the
        // failure callback throws, so any error fails the test.
        acceptConsent { session.createUserWithApple(newUser.idToken, newUser.receiptId, true, newUser.name, { opened = true }) { throw AssertionError("$it") } }
        waitUntil { opened }
        assertEquals("apple-apple.002", session.getUser()!!.userName)
    }
}
