package unnamed

/**
 * App-wide configuration.
 */
class AppConfig private constructor() {
    /** Whether downloads may wait for a Wi-Fi connection instead of using mobile data. */
    var waitForWifiEnabled = false

    /**
     * This is the same flag as a method, for callers that read it that way.
     */
    fun isWaitForWifiEnabled() = waitForWifiEnabled

    companion object {
        @JvmStatic
        val instance = AppConfig()

        /** Offline, the login screens offer a retry dialog on e-ink readers and a plain alert elsewhere. */
        val showOfflineDialog: Boolean = DeviceFlags.isEinkReader

        /** The login chooser shows its progress while an automatic login runs. */
        const val showAutoLoginProgress = true

        /** Whether the app runs on an e-ink reader, whose lists page and wait for Wi-Fi. */
        val IS_EINK: Boolean get() = DeviceFlags.isEinkDevice
    }
}
