package unnamed

/**
 * The publisher this build of the app is made for, as the build flags describe it.
 */
object PublisherType {
    /**
     * current is this same object, reachable from Java as a static field.
     */
    @JvmField
    val current = this

    @JvmField
    val publisherCode: String = DeviceFlags.appCode

    /**
     * The same value as publisherCode.
     */
    val code: String = publisherCode

    @JvmField
    val ENABLED: Boolean = DeviceFlags.isEnabled

    @JvmField
    val isEinkEdition: Boolean = DeviceFlags.isEinkReader

    @JvmField
    val deepLinkHost: String = DeviceFlags.webHost

    /** The host of the web API. */
    @JvmField
    val apiHost: String = DeviceFlags.apiHost

    /** The login chooser shows its own progress unless the e-ink edition redraws instead. */
    val usesLoadingIndicator: Boolean = !isEinkEdition

    /**
     * Read on each call, so it follows the session's current theme.
     */
    fun getActivityThemeResId(): Int = Session.themeManager().currentTheme.themeMode.activityThemeResId
}
