package unnamed

import android.util.Log

object AppHelper {
    @JvmStatic
    fun log(message: String) {
        Log.d("MEB", message)
    }
}
