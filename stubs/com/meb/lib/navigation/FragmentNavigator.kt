// Stand-in for the maker's navigation library (not served): keeps the back stack of pages shown
// inside one navigation root fragment, in that fragment's child fragment manager, and registers
// itself with its NavigationHostActivity under the root's tag.
package com.meb.lib.navigation

import android.view.View
import androidx.fragment.app.Fragment
import com.meb.lib.navigation.activity.NavigationHostActivity

/** A tab's navigation as its host activity pushes pages into it. */
interface TabNavigation {
    fun pushFragment(page: Fragment, tag: String)

    fun isViewCreated(): Boolean
}

class FragmentNavigator(private val fragment: Fragment, private val rootTag: String) : TabNavigation {
    private val tags = ArrayList<String>()
    private var paused = false

    var isClearBackStackRequested = false
        private set

    init {
        (fragment.activity as? NavigationHostActivity<*>)?.registerNavigator(rootTag, this)
    }

    private val manager get() = fragment.childFragmentManager

    val currentFragment: Fragment?
        get() = tags.lastOrNull()?.let { manager.findFragmentByTag(it) }

    /** Index of the page on top, 0 for the root's first page. */
    val currentPageIndex: Int
        get() = tags.size - 1

    override fun isViewCreated(): Boolean = fragment.view != null

    /** Shows the page on top of the stack, hiding the one below. */
    fun showFragment(page: Fragment, tag: String) {
        val container = fragment.requireView()
        if (container.id == View.NO_ID) {
            container.id = View.generateViewId()
        }
        val transaction = manager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        transaction.add(container.id, page, tag).commitNow()
        tags.add(tag)
        (fragment.activity as? NavigationHostActivity<*>)?.takePendingPages(rootTag)?.forEach { (pending, pendingTag) ->
            showFragment(pending, pendingTag)
        }
    }

    override fun pushFragment(page: Fragment, tag: String) = showFragment(page, tag)

    /** Removes the page on top; false when only the first page is left. */
    fun popBackStack(): Boolean {
        if (tags.size <= 1) {
            return false
        }
        val transaction = manager.beginTransaction()
        currentFragment?.let { transaction.remove(it) }
        tags.removeAt(tags.size - 1)
        currentFragment?.let { transaction.show(it) }
        transaction.commitNow()
        return true
    }

    /** Goes back to the first page; while navigation is paused this waits for resumeNavigation. */
    fun clearBackStack() {
        if (paused) {
            clearBackStackOnResume()
            return
        }
        isClearBackStackRequested = false
        while (popBackStack()) {
        }
    }

    fun clearBackStackOnResume() {
        isClearBackStackRequested = true
    }

    fun pauseNavigation() {
        paused = true
    }

    fun resumeNavigation() {
        paused = false
        if (isClearBackStackRequested) {
            clearBackStack()
        }
    }
}
