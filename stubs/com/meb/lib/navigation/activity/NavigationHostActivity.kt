// Stand-in for the maker's navigation library (not served): an activity that shows one root
// fragment per tab (T is the tab type), remembers the current tab's tag, and reaches the back stack
// of the current tab through the FragmentNavigator that the tab's root fragment registered. Pages
// pushed before that tab's root fragment has its view wait, and follow its first page.
package com.meb.lib.navigation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.meb.lib.navigation.FragmentNavigator
import com.meb.lib.navigation.TabNavigation

abstract class NavigationHostActivity<T> : AppCompatActivity() {
    private var currentTag: String? = null
    private var fragmentCount = 0
    private val navigators = HashMap<String, FragmentNavigator>()
    private val pendingPages = HashMap<String, MutableList<Pair<Fragment, String>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        currentTag = savedInstanceState?.getString(KEY_CURRENT_TAG)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CURRENT_TAG, currentTag)
    }

    fun registerNavigator(rootTag: String, navigator: FragmentNavigator) {
        navigators[rootTag] = navigator
    }

    /** The pages pushed into this tab before it could show them. */
    fun takePendingPages(rootTag: String): List<Pair<Fragment, String>> = pendingPages.remove(rootTag).orEmpty()

    fun getCurrentTag(): String? = currentTag

    fun setCurrentTag(tag: String) {
        currentTag = tag
    }

    fun findFragment(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    /** The root fragment of the current tab. */
    fun getCurrentFragment(): Fragment? = currentTag?.let { findFragment(it) }

    /** The navigation of the current tab: its navigator, or, until the tab has one, a queue of pages. */
    fun getNavigationFragment(): TabNavigation? = currentTag?.let { tag ->
        navigators[tag] ?: object : TabNavigation {
            override fun pushFragment(page: Fragment, tag: String) {
                pendingPages.getOrPut(getCurrentTag()!!) { mutableListOf() }.add(page to tag)
            }

            override fun isViewCreated() = false
        }
    }

    /** Leaves the page on top of the current tab; false when the tab shows its first page. */
    fun navigateBack(): Boolean = currentTag?.let { navigators[it] }?.popBackStack() ?: false

    fun popAllBackStack() {
        currentTag?.let { navigators[it] }?.clearBackStack()
    }

    /** A suffix that makes each pushed page's tag unique. */
    fun nextFragmentTag(): String = ":" + ++fragmentCount

    private companion object {
        const val KEY_CURRENT_TAG = "navigation_current_tag"
    }
}
