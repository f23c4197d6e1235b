package unnamed

import android.util.Log

/** Reports a fault the app recovered from; the log keeps it (no crash-report service here). */
object ErrorReporter {
    fun report(throwable: Throwable) {
        // The message may be null; the stack trace is logged with it.
        Log.e("MEB", throwable.message, throwable)
    }
}
