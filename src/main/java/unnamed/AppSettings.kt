package unnamed

/**
 * The user's app settings.
 */
class AppSettings private constructor() {
    /** When to ask before downloading over mobile data: a WarningThreshold value. */
    var downloadWarningType = 0

    companion object {
        @JvmStatic
        val instance = AppSettings()
    }
}
