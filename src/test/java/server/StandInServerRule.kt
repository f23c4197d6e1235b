package server

import android.os.Looper
import com.belroto.meb.asynctask.webservice.APIConnector
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppHelper
import unnamed.Session

/**
 * A test's app as the launcher starts it (its context set, its database not yet open), pointed at a
 * stand-in server of its own; afterwards the test's session ends and the server stops.
 */
class StandInServerRule : ExternalResource() {
    /**
     * A var so a test can stop the server and start a replacement.
     */
    lateinit var server: StandInServer

    override fun before() {
        AppHelper.setAppContext(RuntimeEnvironment.getApplication())
        // Without a helper, the database is opened afresh, as on a cold start.
        AppHelper.dbHelper = null
        server = StandInServer.start()
        // APIConnector takes its base URL from this property.
        System.setProperty(APIConnector.API_URL_PROPERTY, server.url)
    }

    override fun after() {
        Session.current().clear()
        // A deep link marks the app's process; the next test starts a new one.
        Session.fromDeepLink = false
        // The test's screens are never destroyed: a fresh default bus drops their subscribers.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server.stop()
        System.clearProperty(APIConnector.API_URL_PROPERTY)
    }
}

/**
 * Runs only what is already queued on the main looper.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [condition] holds (the server answers on its own threads), at most 30 s. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        idle()
        // Gives the server's threads time to answer between runs of the looper.
        Thread.sleep(10)
    }
    // Fails the test if the condition still doesn't hold at the deadline.
    assertTrue(condition())
}
