/*
 * Reports whether the device runs Android 7.0 (API 24) or later.
 */
package unnamed

import android.os.Build

object AndroidVersions {
    fun isNougatOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
}
