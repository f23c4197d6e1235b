/*
 * Exercises the session object from Session.userService() against the server that
 * StandInServerRule starts. It covers password logins and their error codes, the per-account
 * device limit, re-login by stored token, logout, device accounts, and password and user-name
 * recovery. Each test starts with a cleared session. await turns the callback and suspend APIs
 * into blocking calls by polling the main looper until done fires. Calls that block on their own
 * are moved to a background thread, so the looper keeps running while they wait.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.login.presenter.AdminSession
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import server.StandInServer
import server.StandInServerRule
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class SessionHolderTest {
    @get:Rule
    val serverRule = StandInServerRule()
    private val session get() = Session.userService()

    @Before
    fun start() {
        session.clear()
    }

    /** Starts [call] with its "done" function and runs the main looper until it is called. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // The done flag, not the result, ends the wait, so null is a valid result. The result is
        // held as Any? and cast back on return.
        var result: Any? = Unit
        var done = false
        call { result = it; done = true }
        waitUntil { done }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Logs in; null on success, else the failure's code and description. */
    private fun login(name: String, password: String, device: String = "device-1") = await<Pair<Int, String>?> { done ->
        session.login(name, password, device, { done(null) }, { code, description, _ -> done(code to description) })
    }

    private fun store(userName: String, token: String) =
        Database.write { it.execSQL("INSERT INTO users (user_name, enc_token) VALUES (?, ?)", arrayOf(userName, token)) }

    @Test
    fun loginKeepsTheUserAndStoresTheSession() {
        assertNull(login("reader", "reader123"))
        assertEquals("mebuser-3", session.getUser()!!.userId)
        assertTrue(session.isLoggedIn())
        // After login, the session's token is expected to be AdminSession's log-in key, and the
        // user name its SSID.
        assertEquals(session.token, AdminSession.getLogInKey())
        assertEquals("reader", AdminSession.getSSID())
    }

    @Test
    fun refusedLoginsReachOnFailureWithTheServersCode() {
        // Each refusal keeps the server's code and description: 11 for a wrong password, 10 for an
        // unknown name, 2 for empty input.
        assertEquals(11 to "USERUserLoginStartDataHashPasswordError", login("reader", "wrong"))
        assertEquals(10 to "USERUserLoginIncorrectUsernameOrPassword", login("nobody", "reader123"))
        assertEquals(2 to "USERUserLoginStartDataError", login("", ""))
        assertNull(session.getUser())
        assertFalse(session.isLoggedIn())
    }

    @Test
    fun aThirdDeviceIsRefusedWithCode12() {
        assertNull(login("reader", "reader123", "device-1"))
        assertNull(login("reader", "reader123", "device-2"))
        // Logging in again from device-1 is not a new device, so only device-3, the third distinct
        // one, gets code 12.
        assertNull(login("reader", "reader123", "device-1"))
        assertEquals(12 to "USERUserLoginStartErrorDeviceLimit", login("reader", "reader123", "device-3"))
    }

    @Test
    fun aStoredTokenOpensItsSessionAndARefusalGivesNoToken() {
        // login(token, userName) returns its answer directly, so it runs on another thread while
        // await idles the main looper.
        fun relogin(token: String, userName: String) = await<String> { done -> thread { done(session.login(token, userName)) } }
        assertEquals("token-ann", relogin("token-ann", "ann"))
        assertEquals("ann", session.getUser()!!.userName)

        session.clear()
        // With the server stopped, the token passed in is expected back unchanged, and no user is
        // set.
        serverRule.server.stop()
        assertEquals("stale", relogin("stale", "ben"))
        assertNull(session.getUser())

        serverRule.server = StandInServer.start()
        // The new server has its own URL, so the property is set again; the rule's after() clears
        // it.
        System.setProperty(APIConnector.API_URL_PROPERTY, serverRule.server.url)
        // Against a running server, the unknown token is refused and an empty string comes back.
        assertEquals("", relogin("stale", "ben"))
        assertNull(session.getUser())
    }

    @Test
    fun logoutEndsTheSessionHereAndAtTheServer() {
        login("reader", "reader123")
        val token = session.token!!
        await<Unit> { done -> session.logout({ done(Unit) }, { _, _, _ -> }) }
        assertNull(session.getUser())
        assertFalse(session.isLoggedIn())
        assertEquals("", AdminSession.getLogInKey())
        // The old token is used once more after logout. The expected failure code 1 from the
        // user-info call, where success would give 0, shows the session also ended at the server.
        assertEquals(1, await<Int> { done -> UsersAPI.userGetUserInfo(token, { done(0) }, { code, _, _ -> done(code) }) })
    }

    @Test
    fun eachDeviceLogsInToAnAccountOfItsOwn() {
        fun deviceUser(device: String) = await<String> { done ->
            session.loginWithDevice(device, { done(session.getUser()!!.userId) }, { _, description, _ -> done(description) })
        }
        // The device id picks the account: the same id gives the same user id twice, and another
        // id gives a different one.
        val first = deviceUser("device-A")
        assertTrue(first.startsWith("device-"))
        assertEquals(first, deviceUser("device-A"))
        assertNotEquals(first, deviceUser("device-B"))
    }

    @Test
    fun forgottenPasswordAndUserNameGetTheServersAnswer() {
        // Bridges a suspend function: runBlocking runs it on a new thread while await polls the
        // main looper until done is called.
        fun <T> run(block: suspend ((T) -> Unit) -> Unit) = await<T> { done -> thread { runBlocking { block(done) } } }
        // The same done receives both the failure value and "ok" from the success function, so the
        // result's type tells them apart.
        assertEquals("ok", run<Any> { done -> session.requestNewPassword("reader", done) { done("ok") } })
        val noUser = run<Any> { done -> session.requestNewPassword("nobody", done) { done("ok") } }
        assertTrue(noUser is RequestNewPassword.RequestNewPasswordFailure.RequestNewPasswordError)
        assertEquals("ok", run<Any> { done -> session.askUsername("reader@example.com", done) { done("ok") } })
        val noEmail = run<Any> { done -> session.askUsername("nobody@example.com", done) { done("ok") } }
        assertTrue((noEmail as AskUsername.Failure.Error).description.startsWith("The input username was not found"))
    }
}
