package unnamed

import android.os.Handler
import android.os.Looper

import java.util.ArrayList

/**
 * Tasks are queued while disabled and then run in order on the looper once enabled; if it is
 * disabled during the drain, the tasks not yet run stay queued.
 */
class TaskDispatcher(looper: Looper = Looper.myLooper() ?: Looper.getMainLooper(), private var enabled: Boolean = false) {
    private val tasks: ArrayList<() -> Unit> = ArrayList()
    private val handler: Handler = Handler(looper)

    private fun drainTasks() {
        handler.post {
            synchronized(this) {
                // Each task leaves the queue before it runs, so one that queues another adds it at the end.
                while (enabled && tasks.isNotEmpty()) tasks.removeAt(0)()
            }
        }
    }

    fun disable() {
        if (!enabled) return
        this.enabled = false
    }

    /**
     * When enabled and no earlier task is still queued, the task runs right away on the caller's
     * thread, not on the looper.
     */
    fun runOrQueue(task: () -> Unit) {
        if (enabled && synchronized(this) { tasks.isEmpty() }) {
            task()
            return
        }
        synchronized(this) {
            tasks.add(task)
        }
    }

    /** The same, for Java callers' method references. */
    fun runOrQueue(task: Runnable) = runOrQueue { task.run() }

    fun enable() {
        if (enabled) return
        this.enabled = true
        // Draining is posted to the handler, so queued tasks run later on the looper thread and
        // not inside enable().
        drainTasks()
    }
}
