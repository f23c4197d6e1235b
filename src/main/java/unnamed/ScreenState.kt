/*
 * Closed set of screen states, each a singleton object, so when expressions over it can be
 * exhaustive.
 */
package unnamed

sealed class ScreenState {
    object Initial: ScreenState()
    object Loading: ScreenState()
    object Idle: ScreenState()
    object Retry: ScreenState()
    object Empty: ScreenState()
    object Failure: ScreenState()
    object Success: ScreenState()
    object Cancelled: ScreenState()
}
