package unnamed

import androidx.fragment.app.Fragment

/**
 * What screens ask of the main screen: open a page in a tab, and show or hide the bottom bar.
 */
interface NavigationController : AvailabilityCheck {
    /**
     * rootType defaults to null, so callers may open a page without naming a tab.
     */
    fun navigateToFragment(fragment: Fragment, rootType: RootType? = null)

    fun getCurrentTab(): RootType?

    fun setNavViewVisible(isVisible: Boolean)

    fun navigateToStoreRoot()
}
