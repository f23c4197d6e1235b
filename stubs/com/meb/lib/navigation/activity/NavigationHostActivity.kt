// Stand-in for the maker's navigation library (not served): an activity that shows one root
// fragment per tab (T is the tab type), remembers the current tab's tag, and reaches the back stack
// of the current tab through the FragmentNavigator that the tab's root fragment registered.
package com.meb.lib.navigation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.meb.lib.navigation.FragmentNavigator

abstract class NavigationHostActivity<T> : AppCompatActivity() {
    private var currentTag: String? = null
    private var fragmentCount = 0
    private val navigators = HashMap<String, FragmentNavigator>()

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

    fun getCurrentTag(): String? = currentTag

    fun setCurrentTag(tag: String) {
        currentTag = tag
    }

    fun findFragment(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    /** The root fragment of the current tab. */
    fun getCurrentFragment(): Fragment? = currentTag?.let { findFragment(it) }

    /** The navigator of the current tab, once its root fragment has made one. */
    fun getNavigationFragment(): FragmentNavigator? = currentTag?.let { navigators[it] }

    /** Leaves the page on top of the current tab; false when the tab shows its first page. */
    fun navigateBack(): Boolean = getNavigationFragment()?.popBackStack() ?: false

    fun popAllBackStack() {
        getNavigationFragment()?.clearBackStack()
    }

    /** A suffix that makes each pushed page's tag unique. */
    fun nextFragmentTag(): String = ":" + ++fragmentCount

    private companion object {
        const val KEY_CURRENT_TAG = "navigation_current_tag"
    }
}
