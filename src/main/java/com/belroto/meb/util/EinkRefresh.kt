package com.belroto.meb.util

import android.app.Activity
import unnamed.DeviceFlags
import unnamed.TaskDispatcher

/**
 * Runs a screen change and then its completion, while the screen is resumed. An e-ink reader redraws
 * the whole screen in between, so that the change leaves no ghost of the old picture.
 */
fun refresh(activity: Activity, runnable: Runnable?, completeRunnable: Runnable?, dispatcher: TaskDispatcher) {
    // Both runnables run in one block, so the completion always comes after the change and the
    // redraw.
    dispatcher.runOrQueue {
        runnable?.run()
        if (DeviceFlags.isEinkReader) {
            // Invalidates the whole window, not only the changed views, so the panel redraws
            // everything.
            activity.window.decorView.invalidate()
        }
        completeRunnable?.run()
    }
}

fun handleEinkRefresh(activity: Activity, runnable: Runnable?, completeRunnable: Runnable?, dispatcher: TaskDispatcher) =
    refresh(activity, runnable, completeRunnable, dispatcher)
