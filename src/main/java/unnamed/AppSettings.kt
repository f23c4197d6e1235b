package unnamed

import android.content.Context

/**
 * The app-wide settings the user changes in the settings screens.
 */
class AppSettings private constructor() {
    /** When to ask before downloading over mobile data: a WarningThreshold value (over 50 MB unless chosen), 0 always. */
    var downloadWarningType: Int
        get() = preferences().getInt("download_warning_type", WarningThreshold.ASK_IF_OVER_50_MB.value)
        set(value) = preferences().edit().putInt("download_warning_type", value).apply()

    /**
     * This is the same preference file that getLanguageCode reads for the language.
     */
    private fun preferences() = AppHelper.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** When the user turned the my-list feature off, its tab is left out. */
    fun isMyListDisabled(): Boolean = preferences().getBoolean("my_list_disabled", false)

    /** The file type a book opens in: 0 ask, 1 the PDF file, 2 the EPUB file. */
    var preferredReadingFormat: Int
        get() = preferences().getInt("preferred_reading_format", 0)
        set(value) = preferences().edit().putInt("preferred_reading_format", value).apply()

    /**
     * This is the same value as preferredReadingFormat: 0 ask, 1 PDF, 2 EPUB.
     */
    fun preferredFileType(): Int = preferredReadingFormat

    companion object {
        @JvmStatic
        val instance = AppSettings()
    }
}
