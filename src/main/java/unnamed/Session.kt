package unnamed

/**
 * The app's service locator: the current session and the settings.
 */
object Session {
    private val holder = SessionHolder()

    @JvmStatic
    fun current(): SessionHolder = holder

    @JvmStatic
    fun settings(): AppSettings = AppSettings.instance
}
