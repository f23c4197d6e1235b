/*
 * A container fragment that keeps its own child navigation stack through a FragmentNavigator keyed
 * by rootTag. On a fresh view creation it shows initialFragment under the tag rootTag plus
 * ":first". showFragment, popBackStack and clearBackStack pass straight to the navigator. Hiding
 * the fragment pauses navigation and showing it resumes navigation. A pending clear-back-stack
 * request survives state saving as a Bundle flag, which onCreate reads back. Availability checks
 * and navigation URIs go to whichever child fragment is current.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.meb.lib.navigation.FragmentNavigator
import kotlin.reflect.KClass

internal abstract class BaseNavigationFragment : Fragment(), AvailabilityCheck, Navigable {

    /**
     * Created on first access, so the subclass's rootTag is read only then and not during
     * construction.
     */
    val navigator: FragmentNavigator by lazy { FragmentNavigator(this, rootTag) }

    var isViewCreated = false
        private set

    protected abstract val rootTag: String

    protected abstract val layoutId: Int

    protected abstract val initialFragment: Fragment

    fun popBackStack(): Boolean = navigator.popBackStack()

    override val isAvailable: Boolean
        get() = (navigator.currentFragment as? AvailabilityCheck)?.isAvailable ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState?.getBoolean(KEY_CLEAR_BACKSTACK_ON_RESUME_REQUESTED) == true) {
            navigator.clearBackStackOnResume()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden)
            navigator.pauseNavigation()
        else
            navigator.resumeNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(KEY_CLEAR_BACKSTACK_ON_RESUME_REQUESTED, navigator.isClearBackStackRequested)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restored state already holds the child fragments, so the initial one is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            addInitialFragment()
        }

        isViewCreated = true
    }

    override fun navigateTo(navigationUri: String) {
        val currentFragment = navigator.currentFragment

        when (currentFragment) {
            is Navigable -> currentFragment.navigateTo(navigationUri)
        }
    }

    fun addInitialFragment() {
        showFragment(initialFragment, "$rootTag:first")
    }

    val currentPageIndex: Int
        get() = navigator.currentPageIndex

    fun clearBackStack() {
        navigator.clearBackStack()
    }

    // Pops the back stack for as long as the current fragment is of the given class.
    fun <F : Fragment> removeFragmentOfClass(fragmentClass: KClass<F>) {
        val currentFragment = navigator.currentFragment

        // Compares the exact runtime class, so a subclass of fragmentClass ends the loop.
        if (currentFragment != null && currentFragment.javaClass == fragmentClass.java) {
            popBackStack()
            removeFragmentOfClass(fragmentClass)
        }
    }

    fun showFragment(fragment: Fragment, tag: String) =
        navigator.showFragment(fragment, tag)

    companion object {
        private const val KEY_CLEAR_BACKSTACK_ON_RESUME_REQUESTED = "isClearBackStackOnResumeRequested"
    }
}
