// Stand-in for the text engine's UI helpers (see stubs/org/geometerplus/README.md).
package org.geometerplus.android.util

import android.app.Activity
import org.geometerplus.zlibrary.core.application.ZLApplication

object UIUtil {
    /** Runs the action at once and then the UI action on the activity's thread. */
    @JvmStatic
    fun createExecutor(activity: Activity, key: String): ZLApplication.SynchronousExecutor =
        object : ZLApplication.SynchronousExecutor {
            // Runs on the caller's thread with no progress dialog, unlike FBReader's executor.
            override fun execute(action: Runnable, uiPostAction: Runnable?) {
                action.run()
                if (uiPostAction != null) activity.runOnUiThread(uiPostAction)
            }
        }
}
