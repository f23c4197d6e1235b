package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object UIUtils {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = ResourceStrings.getString(resId, *args)

    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(activity: Activity, view: View? = activity.currentFocus) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow((view ?: activity.window.decorView).windowToken, 0)
    }

    @JvmStatic
    @JvmOverloads
    fun showKeyboard(activity: Activity, view: View? = activity.currentFocus) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view ?: activity.window.decorView, InputMethodManager.SHOW_IMPLICIT)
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
