package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object UIUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Redraws the screen; only an e-ink screen needs this, to clear what the last page left. */
    @JvmStatic
    fun refresh(activity: Activity) {
        if (DeviceFlags.isEinkReader) activity.window.decorView.invalidate()
    }
}

object KeyboardUtils {
    fun hide(fragment: Fragment) {
        fragment.activity?.let { UIUtils.hideKeyboard(it) }
    }
}
