/*
 * Gathers helpers for the soft keyboard, resources and screen size. The resource getters read
 * through AppHelper's application context, so callers need no Context of their own, while the
 * screen and density helpers read the Context they are given. KeyboardUtils hides the keyboard for
 * a fragment through its activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object UIUtils {
    /**
     * A null context gives 0 rather than failing.
     */
    fun getStatusBarHeight(context: android.content.Context?): Int = context?.let { CommonUtils.getStatusBarHeight(it) } ?: 0

    /**
     * The default view is the activity's focused view at call time; with none focused, the
     * window's decor view supplies the token, so the call still names this window.
     */
    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(activity: Activity, view: View? = activity.currentFocus) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow((view ?: activity.window.decorView).windowToken, 0)
    }

    /**
     * Falls back to the decor view when nothing has focus; SHOW_IMPLICIT marks the request as not
     * explicitly asked for by the user.
     */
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

    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = AppHelper.getContext().getString(resId, *args)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable = ContextCompat.getDrawable(AppHelper.getContext(), resId)!!

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppHelper.getContext(), resId)

    /**
     * For example, 16dp at a density of 2.0 gives 32 pixels.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun getDensityDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    /** [size] in the user's font scale. */
    @JvmStatic
    fun getFontScale(size: Float, context: Context): Float = size * context.resources.configuration.fontScale

    /** A screen at least 600dp wide at its narrowest. */
    @JvmStatic
    fun isTablet(): Boolean = AppHelper.getContext().resources.configuration.smallestScreenWidthDp >= 600

    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun getDimension(resId: Int): Float = AppHelper.getContext().resources.getDimension(resId)

    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: android.content.Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    /** A screen at least 840dp wide. */
    @JvmStatic
    fun isLargeScreen(context: android.content.Context): Boolean = context.resources.configuration.screenWidthDp >= 840

    /** A screen from 720dp wide. */
    @JvmStatic
    fun isMediumScreen(context: android.content.Context): Boolean = context.resources.configuration.screenWidthDp >= 720
}

object KeyboardUtils {
    fun hide(fragment: Fragment) {
        // A fragment not attached to an activity has none, and then nothing happens.
        fragment.activity?.let { UIUtils.hideKeyboard(it) }
    }
}
