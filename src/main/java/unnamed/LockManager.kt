package unnamed

/**
 * The pin lock of the app. A page opened from a link lets the app skip the lock once.
 */
class LockManager private constructor() {
    val appLock = AppLock()

    class AppLock {
        var isSkipLock = false
            private set

        // Only this setter writes the flag, and it stays set until setSkipLock(false) is called.
        fun setSkipLock(skip: Boolean) {
            isSkipLock = skip
        }
    }

    companion object {
        private val instance = LockManager()

        @JvmStatic
        fun getInstance(): LockManager = instance
    }
}
