package com.belroto.meb.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The same helpers for Java callers; Kotlin uses the extension below.
 */
object FragmentExtension {
    /** The fragment's view model of this class, made on first use and kept across recreation. */
    fun <T : ViewModel> viewModelOfFragment(fragment: Fragment, modelClass: Class<T>): T =
        ViewModelProvider(fragment).get(modelClass)

    /** Inflates the fragment's layout through its binding. */
    @Suppress("UNCHECKED_CAST")
    fun <T : androidx.databinding.ViewDataBinding> getBinding(fragment: Fragment, layoutId: Int, container: android.view.ViewGroup?): T =
        unnamed.BindingInflater.inflate(fragment.layoutInflater, layoutId, container, false) as T
}

/**
 * Scoped to the fragment, not its activity, so two fragments get separate models.
 */
fun <T : ViewModel> Fragment.viewModelOfFragment(modelClass: Class<T>): T = FragmentExtension.viewModelOfFragment(this, modelClass)
