/*
 * Checks that TaskDispatcher holds submitted work until enable(), runs it in submission order
 * after idle(), stops when a task calls disable(), and runs new work at once while enabled.
 */
package unnamed

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.idle

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
    @Test
    fun queuedWorkRunsInOrderOnlyWhileEnabled() {
        val dispatcher = TaskDispatcher(Looper.getMainLooper())
        val ran = mutableListOf<String>()
        dispatcher.runOrQueue { ran += "first" }
        // Disabling inside this task should leave "third" queued for the next enable().
        dispatcher.runOrQueue { ran += "second"; dispatcher.disable() }
        dispatcher.runOrQueue { ran += "third" }
        idle()
        // Nothing runs before enable(), even after idle().
        assertEquals(emptyList<String>(), ran)

        dispatcher.enable()
        assertEquals("draining waits for the looper", emptyList<String>(), ran)
        idle()
        assertEquals("disabling mid-drain keeps the rest queued", listOf("first", "second"), ran)

        dispatcher.enable()
        idle()
        assertEquals(listOf("first", "second", "third"), ran)

        // The queue is drained and the dispatcher is still enabled, so this work runs without
        // idle().
        dispatcher.runOrQueue { ran += "now" }
        assertEquals("enabled work runs at once", "now", ran.last())
    }

    @Test
    fun workSubmittedBeforeTheDrainRunsAfterTheQueuedWork() {
        val dispatcher = TaskDispatcher(Looper.getMainLooper())
        val ran = mutableListOf<String>()
        dispatcher.runOrQueue { ran += "first" }
        dispatcher.enable()
        // This is submitted after enable() but before idle(), so it waits behind "first".
        dispatcher.runOrQueue { ran += "second" }
        idle()
        assertEquals(listOf("first", "second"), ran)
    }

    @Test
    fun workQueuedByAQueuedTaskRunsAfterTheOthers() {
        val dispatcher = TaskDispatcher(Looper.getMainLooper())
        val ran = mutableListOf<String>()
        // The nested submission happens mid-drain, so it goes behind "second".
        dispatcher.runOrQueue { ran += "first"; dispatcher.runOrQueue { ran += "third" } }
        dispatcher.runOrQueue { ran += "second" }
        dispatcher.enable()
        idle()
        assertEquals(listOf("first", "second", "third"), ran)
    }
}
