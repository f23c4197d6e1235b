package unnamed

import android.graphics.drawable.Drawable

/**
 * A theme the user can pick: its id, light or dark mode, and the window background it brings.
 */
data class AppTheme(val id: Int, val themeMode: ThemeMode, val backgroundDrawable: Drawable? = null) {
    companion object {
        /**
         * Being a data class, equality also compares the drawable, so a theme with a background
         * differs from these defaults.
         */
        val DEFAULT_LIGHT_THEME = AppTheme(0, ThemeMode.Light)
        val DEFAULT_DARK_THEME = AppTheme(1, ThemeMode.Dark)
    }
}
