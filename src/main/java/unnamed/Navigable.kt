package unnamed

/**
 * A screen that can open a navigation URI inside itself.
 */
interface Navigable {
    fun navigateTo(navigationUri: String)
}

/**
 * Both names are the same interface; implementing either implements both.
 */
typealias NavigationUriListener = Navigable

internal typealias RootNavigationFragment = BaseNavigationFragment
