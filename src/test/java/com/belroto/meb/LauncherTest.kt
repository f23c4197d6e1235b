/*
 * Robolectric tests of the launcher activity, driven through its views against the
 * StandInServerRule server: a launch, the account chooser, the login form, automatic login from a
 * stored session, third-party sign-in, account creation and logout. Helpers build each activity
 * from the manifest's launch intent, let the main looper run with idle or waitUntil, and read
 * started activities and dialogs through the shadows. Started activities are recorded app-wide.
 * Tests that launch more than once therefore call forgetStartedActivities and clear the session
 * between launches, or a later check would see the earlier start.
 */
package com.belroto.meb

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.login.meblogin.MebLoginFragment
import com.belroto.meb.main.MainActivity
import com.belroto.meb.userAccount.CreateUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import signin.SignInStandInActivity
import org.junit.Rule
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.AppHelper
import unnamed.Database
import unnamed.LoginFragment
import unnamed.MainBinding
import unnamed.Session

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    /**
     * The JUnit rule sets up the server around each test.
     */
    @get:Rule
    val serverRule = StandInServerRule()

    /** The launch intent of the manifest's launcher, as the home screen sends it. */
    private fun launchIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage returns null when no launcher activity is declared; the !!
        // turns that into an immediate failure.
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /**
     * Controllers of every launch, kept so that forgetStartedActivities can later destroy the ones
     * that finished.
     */
    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<AskbookandroidActivity>>()

    private fun launch(): AskbookandroidActivity {
        // setup runs create, start and resume and makes the activity visible; the controller is
        // kept in launched, and idle then runs the main looper so that posted work is done before
        // the test looks.
        val activity = Robolectric.buildActivity(AskbookandroidActivity::class.java, launchIntent()).setup().also { launched += it }.get()
        idle()
        return activity
    }

    private fun AskbookandroidActivity.chooser(): MainBinding =
        supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView().tag as MainBinding

    private fun AskbookandroidActivity.openMebLogin(): MebLoginFragment {
        chooser().K.performClick()
        idle()
        // single() fails unless the click on K has left exactly one MebLoginFragment.
        return supportFragmentManager.fragments.filterIsInstance<MebLoginFragment>().single()
    }

    private fun MebLoginFragment.logIn(username: String, password: String) {
        requireView().findViewById<EditText>(R.id.usernameEditText).setText(username)
        requireView().findViewById<EditText>(R.id.passwordEditText).setText(password)
        // The login request answers later, so callers follow this with waitUntil.
        requireView().findViewById<TextView>(R.id.loginButton).performClick()
    }

    /** Whether the main screen is among the activities started since, passing over the sign-in pages. */
    private fun AskbookandroidActivity.mainScreenStarted(): Boolean {
        // peekNextStartedActivity looks without removing; nextStartedActivity below removes one.
        fun next() = shadowOf(this).peekNextStartedActivity()?.component?.className
        // Starts that are not the main screen are dropped one by one, and the loop stops on the
        // first main screen start, leaving it queued, so a second call gives the same answer.
        while (next() != null && next() != MainActivity::class.java.name) {
            shadowOf(this).nextStartedActivity
        }
        return next() == MainActivity::class.java.name
    }

    /**
     * Title and message are joined with "|", so startsWith checks the title while contains can
     * find text in either.
     */
    private fun latestAlertText(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.let { shadowOf(it).title.toString() + "|" + shadowOf(it).message }

    /** The activities started so far are recorded app-wide: the next sign-in starts from none. */
    /**
     * Forgets the started activities and the session that the last sign-in stored, and destroys the launchers that
     * finished, as Android would, so that the next start neither logs in by itself nor hears an old launcher's sign-in.
     */
    private fun forgetStartedActivities() {
        // Each read of nextStartedActivity removes one entry, so the empty loop drains them all.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) {
        }
        // Deleting every users row removes the stored token, so the next launch does not log in by
        // itself.
        Database.write { db -> db.delete("users", null, null) }
        // Only finishing launchers are paused, stopped, destroyed and taken out of launched;
        // filter iterates a copy, so removing from launched during the loop does not disturb it.
        launched.filter { it.get().isFinishing }.forEach { launched -= it.pause().stop().destroy() }
    }

    /** Picks [name] (null: cancels) in the account chooser that the sign-in stand-in shows. */
    private fun choose(name: String?) {
        // The latest alert dialog is taken to be the account chooser.
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        // A null name presses the negative button, which cancels; otherwise the item is clicked by
        // its index among the dialog's items.
        if (name == null) chooser.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        else shadowOf(chooser).clickOnItem(shadowOf(chooser).items.indexOf(name))
        idle()
    }

    /** Runs the sign-in page that [activity] started, choosing [name], and hands its answer back. */
    private fun AskbookandroidActivity.signIn(name: String?) {
        // The launcher's start-for-result is taken from its shadow, and the sign-in activity is
        // built from that same intent.
        val started = shadowOf(this).nextStartedActivityForResult
        val page = Robolectric.buildActivity(SignInStandInActivity::class.java, started.intent).setup().get()
        choose(name)
        // The page's result code and intent are handed to the launcher as its onActivityResult
        // would receive them.
        shadowOf(this).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle()
    }

    @Test
    fun theLauncherShowsTheLoginChooserAndASecondLaunchClosesItself() {
        val activity = launch()
        // The expected text comes from resources, so the check holds in whichever language is
        // active.
        assertEquals(activity.getString(R.string.login_with_meb), activity.chooser().K.text.toString())

        val second: ActivityController<AskbookandroidActivity> =
            Robolectric.buildActivity(AskbookandroidActivity::class.java, launchIntent().putExtra("from", "home"))
        // Marked as not the task root before setup, so the activity created in setup is not the
        // root of its task.
        shadowOf(second.get()).setIsTaskRoot(false)
        second.setup()
        // A launcher that closes itself is already finishing right after setup.
        assertTrue(second.get().isFinishing)
    }

    @Test
    fun aPlainSecondLaunchOverALoggedInSessionClosesItselfAndKeepsTheToken() {
        val activity = launch()
        activity.openMebLogin().logIn("reader", "reader123")
        // waitUntil repeats the check until the login has answered and the main screen start is
        // recorded.
        waitUntil { activity.mainScreenStarted() }
        val token = Session.current().token
        // isNullOrEmpty covers both a null token and an empty one.
        assertTrue(!token.isNullOrEmpty())

        val second = Robolectric.buildActivity(AskbookandroidActivity::class.java, launchIntent())
        shadowOf(second.get()).setIsTaskRoot(false)
        second.setup()
        // The same token after the second launch shows that launch neither replaced nor cleared
        // the session.
        assertEquals(token, Session.current().token)
        assertTrue(second.get().isFinishing)
    }

    @Test
    fun backFromTheLoginShowsTheChooserAndBackAgainLeaves() {
        val activity = launch()
        activity.openMebLogin()
        // The first back is expected to pop the login form back to the chooser, and the second to
        // leave the launcher.
        activity.onBackPressed()
        idle()
        assertEquals(activity.getString(R.string.login_with_meb), activity.chooser().K.text.toString())
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun doneOnThePasswordFieldDoesNotLogIn() {
        val activity = launch()
        val login = activity.openMebLogin()
        login.requireView().findViewById<EditText>(R.id.usernameEditText).setText("reader")
        val password = login.requireView().findViewById<EditText>(R.id.passwordEditText)
        password.setText("reader123")
        // The done action, sent from the password field, is expected to leave the form added with
        // no main screen started.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertFalse(activity.mainScreenStarted())
        assertTrue(login.isAdded)
    }

    @Test
    fun logInWithUserNameAndPasswordOpensTheMainScreen() {
        val activity = launch()
        activity.openMebLogin().logIn("reader", "reader123")
        waitUntil { activity.mainScreenStarted() }
        // Checked again after the wait, which works because mainScreenStarted leaves the main
        // screen start queued.
        assertTrue(activity.mainScreenStarted())
        assertTrue(activity.isFinishing)
        assertEquals("reader", Session.current().getUser()!!.userName)
    }

    @Test
    fun aWrongPasswordOrAnEmptyFieldIsRefusedWithTheLoginFailedMessage() {
        val activity = launch()
        val login = activity.openMebLogin()
        login.logIn("reader", "wrong")
        waitUntil { latestAlertText()?.startsWith("ลงชื่อเข้าใช้งานล้มเหลว!") == true }
        assertTrue(latestAlertText()!!.startsWith("ลงชื่อเข้าใช้งานล้มเหลว!"))
        ShadowDialog.getLatestDialog().dismiss()

        login.logIn("", "")
        // The dismissed dialog would still be the latest one with the same text, so this wait also
        // requires that a dialog is showing again.
        waitUntil { latestAlertText()?.startsWith("ลงชื่อเข้าใช้งานล้มเหลว!") == true && ShadowDialog.getLatestDialog().isShowing }
        assertTrue(latestAlertText()!!.startsWith("ลงชื่อเข้าใช้งานล้มเหลว!"))
        assertFalse(activity.mainScreenStarted())
        // No user is in the session after both refusals.
        assertNull(Session.current().getUser())
    }

    @Test
    fun aStoredSessionLogsInByItself() {
        // A session that an earlier start of the app kept.
        var token: String? = null
        // The app context is set first, since no activity has started yet in this test.
        AppHelper.setAppContext(RuntimeEnvironment.getApplication())
        // The token comes from a login call to the test server; the error callback ignores all
        // four of its arguments.
        UsersAPI.userLoginStartWithHashPassword("reader", "reader123", AppHelper.getEncDeviceUuid(), { token = it }) { _, _, _, _ -> }
        waitUntil { token != null }
        Database.write { db ->
            db.insert("users", null, ContentValues().apply { put("user_name", "reader"); put("enc_token", token) })
        }

        val activity = launch()
        waitUntil { activity.mainScreenStarted() }
        assertTrue(activity.mainScreenStarted())

        // A token the server refuses is cleared by the auto-login step (AutoLoginCallback), and the chooser stays.
        forgetStartedActivities()
        // The session in memory is cleared too, so only the stored row can log in.
        Session.current().clear()
        Database.write { db -> db.insert("users", null, ContentValues().apply { put("user_name", "reader"); put("enc_token", "token-gone") }) }
        val refused = launch()
        waitUntil { Database.storedSession().first == "" }
        assertFalse(refused.mainScreenStarted())
        assertNull(Session.current().getUser())
    }

    @Test
    fun logInAsThisDevice() {
        val activity = launch()
        activity.chooser().C.performClick()
        waitUntil { activity.mainScreenStarted() }
        assertTrue(activity.mainScreenStarted())
        // Only that some user is set is checked, not which one.
        assertNotNull(Session.current().getUser())
    }

    @Test
    fun forgotPasswordAndForgotUserNameSendTheirRequests() {
        val activity = launch()
        val login = activity.openMebLogin()

        login.requireView().findViewById<TextView>(R.id.forgotPasswordButton).performClick()
        idle()
        // Both requests use the same dialog layout, read again from the latest dialog after each
        // click.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.requestInput).setText("reader")
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmButton).performClick()
        waitUntil { latestAlertText()?.contains("Request password has been sent") == true }
        assertTrue(latestAlertText()!!.contains("Request password has been sent"))

        login.requireView().findViewById<TextView>(R.id.forgotUsernameButton).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.requestInput).setText("reader@example.com")
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmButton).performClick()
        waitUntil { latestAlertText()?.contains("The username has been sent to reader@example.com") == true }
        assertTrue(latestAlertText()!!.contains("The username has been sent to reader@example.com"))
    }

    @Test
    fun theLanguageChangesOnTheLoginScreen() {
        val activity = launch()
        assertEquals("เข้าสู่ระบบด้วยบัญชีผู้ใช้", activity.chooser().K.text.toString())
        activity.chooser().P.isChecked = true
        idle()
        // A new activity built from the launch intent is checked, not the first one, so the choice
        // must outlive the first activity.
        val recreated = Robolectric.buildActivity(AskbookandroidActivity::class.java, launchIntent()).setup().get()
        idle()
        assertEquals("Log in with your account", recreated.chooser().K.text.toString())
    }

    @Test
    fun logOutClearsTheSessionAndReturnsToLogin() {
        val activity = launch()
        activity.openMebLogin().logIn("reader", "reader123")
        waitUntil { activity.mainScreenStarted() }

        // MainActivity is built directly, since Robolectric only records the launcher's start of
        // it and does not run it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var loggedOut = false
        // The logout request runs first, and the screen's success handler is then called directly
        // with false.
        Session.userService().logout({ loggedOut = true }) { _, _, _ -> }
        waitUntil { loggedOut }
        main.onLogoutSuccess(false)
        assertNull(Session.current().getUser())
        // nextStartedActivity returns the first start recorded by the main screen, which is
        // expected to be the launcher.
        assertEquals(AskbookandroidActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The stored row keeps the user name while its token is gone; takeIf maps an empty token
        // to null, so an empty token and a null one count the same.
        assertEquals(null to "reader", Database.storedSession().let { (token, name) -> token?.takeIf(String::isNotEmpty) to name })
    }

    @Test
    fun signInWithFacebookLineOrAppleOpensTheMainScreenAndACancelLeavesTheChooser() {
        val line = launch()
        line.chooser().H.performClick()
        // A null name cancels the chooser, and no main screen start is expected.
        line.signIn(null)
        assertFalse(line.mainScreenStarted())
        line.chooser().H.performClick()
        line.signIn("Lina")
        waitUntil { line.mainScreenStarted() }
        // The session user name is expected to be the chosen name in lower case.
        assertEquals("lina", Session.current().getUser()!!.userName)

        // Between providers, the started activities, the stored session and the in-memory session
        // are cleared, so the next launch starts at the chooser.
        forgetStartedActivities()
        Session.current().clear()
        val facebook = launch()
        facebook.chooser().E.performClick()
        facebook.signIn("Faye")
        waitUntil { facebook.mainScreenStarted() }
        assertEquals("faye", Session.current().getUser()!!.userName)

        forgetStartedActivities()
        Session.current().clear()
        val apple = launch()
        apple.chooser().A.performClick()
        idle()
        // After A no page is started for a result, so the chooser dialog is answered directly,
        // with no signIn step.
        choose("Amy")
        waitUntil { apple.mainScreenStarted() }
        assertEquals("amy", Session.current().getUser()!!.userName)
    }

    @Test
    fun aNewLineUserAcceptsTheAgreementsAndGetsAnAccount() {
        val activity = launch()
        activity.chooser().H.performClick()
        activity.signIn("Leo")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.contains("Terms of service") } == true }
        // The positive button accepts the agreements, and only after that does the test wait for
        // the main screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.mainScreenStarted() }
        assertEquals("line-U-line-leo", Session.current().getUser()!!.userName)
    }

    @Test
    fun aNewFacebookUserAcceptsTheAgreementsAndGetsAnAccount() {
        val activity = launch()
        activity.chooser().E.performClick()
        activity.signIn("Finn")
        // The Facebook manager lives on from the earlier tests: their choosers hear the sign-in too.
        fun consent() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it.ownerActivity === activity && shadowOf(it).message.contains("Terms of service") }
        waitUntil { consent() != null }
        consent()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.mainScreenStarted() }
        // Only the prefix is checked; the rest of the generated name is not fixed by the test.
        assertTrue(Session.current().getUser()!!.userName.startsWith("facebook-"))
    }

    @Test
    fun createAnAccountFromTheChooser() {
        val activity = launch()
        activity.chooser().N.performClick()
        idle()
        // The account screen is started for a result, and its intent is kept so the launcher can
        // be answered later.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateUserActivity::class.java.name, started.intent.component?.className)
        // The account screen opens the new account's session before it answers.
        var opened = false
        Session.userService().login("reader", "reader123", AppHelper.getEncDeviceUuid(), { opened = true }) { _, _, _ -> }
        waitUntil { opened }
        // RESULT_OK with no data: the launcher goes on with the session opened above.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle()
        assertTrue(activity.mainScreenStarted())
    }
}
