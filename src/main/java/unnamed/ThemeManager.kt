package unnamed

import android.content.Context

/**
 * Keeps the theme the user picked, by id, in the app's preferences.
 */
class ThemeManager {
    private val themes = listOf(AppTheme.DEFAULT_LIGHT_THEME, AppTheme.DEFAULT_DARK_THEME)

    /**
     * This holds the default until load is called, since the saved choice is not read at
     * construction.
     */
    var currentTheme: AppTheme = defaultTheme()
        private set

    /**
     * It follows the device's theme mode at the time of the call.
     */
    private fun defaultTheme() = if (DeviceFlags.themeMode == ThemeMode.Dark) AppTheme.DEFAULT_DARK_THEME else AppTheme.DEFAULT_LIGHT_THEME

    private fun preferences() = AppHelper.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Reads the saved theme; an unknown or missing id gives the app's default theme. */
    fun load() {
        val id = preferences().getInt(KEY_THEME_ID, defaultTheme().id)
        currentTheme = themes.find { it.id == id } ?: defaultTheme()
    }

    fun setThemeId(id: Int) {
        // apply writes asynchronously, but load reads the in-memory value just put, so
        // currentTheme updates at once.
        preferences().edit().putInt(KEY_THEME_ID, id).apply()
        load()
    }

    private companion object {
        const val PREFERENCES = "theme"
        const val KEY_THEME_ID = "theme_id"
    }
}
