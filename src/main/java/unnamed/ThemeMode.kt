package unnamed

import com.belroto.meb.R

/**
 * Light or dark look of the app: the activity theme and the colour of the navigation bar.
 */
enum class ThemeMode(val activityThemeResId: Int, val navigationBackgroundResId: Int) {
    Light(R.style.AppTheme_Light, R.color.navigation_background_light),
    /**
     * Any mode other than Light gets the dark reader dialog theme.
     */
    Dark(R.style.AppTheme_Dark, R.color.navigation_background_dark);

    /** The theme of the reader's dialogs over this look. */
    val dialogThemeResId get() = if (this == Light) R.style.ReaderDialog_Light else R.style.ReaderDialog_Dark
}
