package unnamed

import android.content.Context

/**
 * The app-wide settings the user changes in the settings screens.
 */
class AppSettings private constructor() {
    /** When to ask before downloading over mobile data: a WarningThreshold value. */
    var downloadWarningType = 0

    private fun preferences() = AppHelper.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** When the user turned the my-list feature off, its tab is left out. */
    fun isMyListDisabled(): Boolean = preferences().getBoolean("my_list_disabled", false)

    companion object {
        @JvmStatic
        val instance = AppSettings()
    }
}
