package unnamed

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * How the app lays itself out against the system bars.
 */
object PersonalizeSettings {
    /** Whether the store shows the favourite categories a user picks. */
    fun isEnabled(): Boolean = true

    fun hideKeyboard(activity: Activity?, view: View? = null) {
        // With no view given, the activity's focused view is used, which may be null; a null
        // activity does nothing.
        activity?.let { UIUtils.hideKeyboard(it, view ?: it.currentFocus) }
    }

    fun showKeyboard(activity: Activity, view: View) = UIUtils.showKeyboard(activity, view)

    /** The colour the app's theme gives [attr]. */
    fun getThemeColor(attr: Int): Int {
        val value = TypedValue()
        AppHelper.getContext().theme.resolveAttribute(attr, value, true)
        // A theme attribute that points at a colour resource is read through that resource. A
        // literal colour has no resource id and comes in value.data.
        return if (value.resourceId != 0) UIUtils.getColor(value.resourceId) else value.data
    }

    @JvmStatic
    fun getColor(resId: Int): Int = UIUtils.getColor(resId)

    @JvmStatic
    fun isTablet(): Boolean = UIUtils.isTablet()

    /** Whether the device shows a navigation bar (no hardware keys). */
    @JvmStatic
    fun hasNavigationBar(): Boolean = !android.view.ViewConfiguration.get(AppHelper.getContext()).hasPermanentMenuKey()

    /**
     * getIdentifier returns 0 when the platform defines no such dimension, and then the height is
     * 0 rather than a failed lookup.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: android.content.Context): Int = context.resources.run {
        getIdentifier("navigation_bar_height", "dimen", "android").takeIf { it != 0 }?.let { getDimensionPixelSize(it) } ?: 0
    }

    /** The window's brightness: [level] 0 to 100, or below 0 for the system's. */
    @JvmStatic
    fun setWindowBrightness(window: Window, level: Int) {
        // Below 0 gives -1f, which hands brightness back to the system. Otherwise the level is
        // raised to at least 1 and scaled: 0 and 1 both give 0.01f, and 50 gives 0.5f.
        window.attributes = window.attributes.apply { screenBrightness = if (level < 0) -1f else Math.max(1, level) / 100f }
    }

    /** A dialog came up over [activity]: its e-ink screen is redrawn. */
    fun onDialogShown(activity: Activity) = UIUtils.refresh(activity)

    /** The app's icon [resId] (a mipmap or drawable). */
    fun getIcon(resId: Int) = androidx.core.content.ContextCompat.getDrawable(AppHelper.getContext(), resId)


    /** The app draws under the system bars only where the platform lays apps out edge to edge. */
    fun shouldLayoutNoLimits(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

    fun applyNavigationBarColor(window: Window, view: View, color: Int, isLight: Boolean) {
        window.navigationBarColor = color
        WindowInsetsControllerCompat(window, view).isAppearanceLightNavigationBars = isLight
    }

    /** Lays the activity out again against the system bars, after its content changed. */
    fun refresh(activity: Activity) {
        // Asks the platform to send the window insets down the view tree again, so insets
        // listeners run once more.
        ViewCompat.requestApplyInsets(activity.window.decorView)
    }

    /** The space the system bars take over the activity's window. */
    @JvmStatic
    fun getSystemInsets(activity: Activity, includeNavigationBar: Boolean): Rect {
        // Root insets are null while the decor view is not attached, and then the result is an
        // empty Rect. Without the navigation bar, only the status bar counts.
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(if (includeNavigationBar) WindowInsetsCompat.Type.systemBars() else WindowInsetsCompat.Type.statusBars())
            ?: return Rect()
        return Rect(insets.left, insets.top, insets.right, insets.bottom)
    }
}
