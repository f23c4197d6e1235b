package unnamed

/**
 * App-wide configuration.
 */
class AppConfig private constructor() {
    /** Whether downloads may wait for a Wi-Fi connection instead of using mobile data. */
    var waitForWifiEnabled = false

    fun isWaitForWifiEnabled() = waitForWifiEnabled

    companion object {
        @JvmStatic
        val instance = AppConfig()
    }
}
