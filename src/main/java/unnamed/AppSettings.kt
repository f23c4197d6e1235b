package unnamed

import android.content.Context

/**
 * The app-wide settings the user changes in the settings screens.
 */
class AppSettings private constructor() {
    private fun preferences() = AppHelper.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** When the user turned the my-list feature off, its tab is left out. */
    fun isMyListDisabled(): Boolean = preferences().getBoolean("my_list_disabled", false)

    companion object {
        val instance = AppSettings()
    }
}
