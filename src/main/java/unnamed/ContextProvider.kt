/*
 * Two interfaces that hand a Context or an Activity to code that needs one.
 */
package unnamed

import android.app.Activity
import android.content.Context

interface ContextProvider {
    fun getContext(): Context
}

interface ActivityProvider {
    fun asActivity(): Activity
}
