/*
 * Robolectric tests of how the main screen's collection sync settles a collection kept on the
 * device against the server's copy of it. Each test logs in, saves one collection in
 * CollectionStore with chosen edit and sync times, starts MainActivity, and then watches for the
 * "conflictDialog" fragment and for changes in the server state or the local store. As the tests
 * set it up, a local copy edited after its last sync leads to the dialog, while one unchanged
 * since its sync simply takes the server's version.
 */
package com.belroto.meb.collection.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.AppHelper
import unnamed.CollectionItem
import unnamed.CollectionStore
import unnamed.Session

/** The reader's collection 1 ("Favourites", 101 and 103 on the server, edited 2026-01-10) synced by the main screen. */
@RunWith(RobolectricTestRunner::class)
class CollectionConflictTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * Parses in the device's default time zone; both sides of every comparison use it, so the zone
     * does not change the result.
     */
    private fun date(text: String) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text)

    /**
     * single() fails unless the user's array of collections on the server holds exactly one.
     */
    private fun onServer() = serverRule.server.state.getAsJsonObject("collections").getAsJsonArray("reader").single().asJsonObject

    /** The reader's collection 1 as this device keeps it, edited [edited], last synced [synced]; then the main screen. */
    private fun openMainWith(edited: String, synced: String): MainActivity {
        var done = false
        Session.sessionHolder().login("reader", "reader123", AppHelper.getEncDeviceUuid(), { done = true }) { _, _, _ -> }
        // The login comes first, because the collection is saved under the user and the sync needs
        // a session.
        waitUntil { done }
        // Same id as the server's collection but a different title and book list, so the two
        // copies differ.
        CollectionStore.save("reader", CollectionItem(1, "My favourites", listOf(101), date(edited), false, date(synced)))
        // setup runs onCreate, where the sync starts.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
    }

    @Test
    fun aCollectionChangedHereAndOnTheServerAsksWhichToKeepAndThisDevicesGoesToTheServer() {
        val activity = openMainWith(edited = "2026-02-01 10:00:00", synced = "2026-01-01 00:00:00")
        // The dialog is found by its tag, and the test waits until its view exists.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("conflictDialog")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("conflictDialog")!!.requireView()
        assertEquals("(1/1)", dialog.findViewById<TextView>(R.id.positionText).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.firstDescription).text.startsWith("My favourites"))
        // The device copy is offered first and the server copy second.
        assertTrue(dialog.findViewById<TextView>(R.id.secondOption).text.startsWith("Favourites"))

        dialog.findViewById<View>(R.id.firstOption).performClick()
        // Choosing the first option sends the device copy, so the server's name and books change
        // to the local ones.
        waitUntil { onServer()["collection_name"].asString == "My favourites" }
        assertEquals(listOf(101), onServer()["book_id_list"].asJsonArray.map { it.asInt })
        // The local syncedDate becomes the edit time, so the copy now counts as synced at its own
        // edit.
        waitUntil { CollectionStore.load("reader").single().syncedDate == date("2026-02-01 10:00:00") }
        assertNull(activity.supportFragmentManager.findFragmentByTag("conflictDialog"))
    }

    @Test
    fun aCollectionChangedOnlyOnTheServerIsTakenHereWithoutAsking() {
        // Edited and synced at the same moment, so only the server's copy has changed.
        val activity = openMainWith(edited = "2026-01-01 00:00:00", synced = "2026-01-01 00:00:00")
        waitUntil { CollectionStore.load("reader").single().title == "Favourites" }
        assertEquals(listOf(101, 103), CollectionStore.load("reader").single().books)
        // idle lets any posted dialog show before the check that none is there.
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("conflictDialog"))
    }

    @Test
    fun aMainScreenClosedBeforeTheSyncAnswersAsksNothing() {
        var done = false
        Session.sessionHolder().login("reader", "reader123", AppHelper.getEncDeviceUuid(), { done = true }) { _, _, _ -> }
        waitUntil { done }
        CollectionStore.save("reader", CollectionItem(1, "My favourites", listOf(101), date("2026-02-01 10:00:00"), false, date("2026-01-01 00:00:00")))
        // The main screen starts the sync as it is created, and closes before the answer is handled.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).create()
        // Created only, then destroyed, so the activity never resumes and is gone before the sync
        // answer is handled.
        controller.destroy()

        // A later sync of the same collections answers after the main screen's.
        var answered = false
        // A second sync through the shared collection manager; its callback marks when it has
        // answered.
        Session.bookManager().getCollectionManager().sync { answered = true }
        waitUntil { answered }
        // The short sleep gives any later answer time to arrive, and idle then runs whatever it
        // posted to the main looper.
        Thread.sleep(200)
        idle()
        // The destroyed activity's fragment manager must hold no dialog.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("conflictDialog"))
    }
}
