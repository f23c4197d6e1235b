package unnamed

/**
 * A screen that may consume the Back key; true when it did.
 */
interface BackPressHandler {
    /**
     * When this returns false, the caller goes on with its own Back handling.
     */
    fun handleBackPressed(): Boolean
}
