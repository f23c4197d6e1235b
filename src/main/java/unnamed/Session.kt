package unnamed

/**
 * The app's session. (Smallest form for the navigation files; the main-screen lead writes the
 * service locator.)
 */
class Session {
    /** Whether the app was opened from a deep link. */
    var fromDeepLink = false

    fun isFromDeepLink() = fromDeepLink

    companion object {
        private val instance = Session()

        @JvmStatic
        fun getInstance() = instance
    }
}
