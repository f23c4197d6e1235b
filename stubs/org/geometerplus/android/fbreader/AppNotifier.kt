// Stand-in for the text engine's notifier (see stubs/org/geometerplus/README.md): shows the engine's messages.
package org.geometerplus.android.fbreader

import android.app.Activity
import android.widget.Toast
import org.geometerplus.fbreader.fbreader.FBReaderApp

class AppNotifier(private val activity: Activity) : FBReaderApp.Notifier {
    override fun showMissingBookNotification(message: String) {
        activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_LONG).show() }
    }
}
