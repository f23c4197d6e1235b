/*
 * Checks under Robolectric that inflating fragment_recycler_view through DataBindingUtil gives a
 * FragmentRecyclerViewBinding whose fields are the very views of the inflated tree, and that the
 * binding is tagged on its root.
 */
package com.belroto.meb

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.FragmentRecyclerViewBinding

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun inflatingALayoutGivesTheBindingTheMapperNamesWithItsViews() {
        // Wrapping the application in AppTheme lets the layout's theme attributes resolve while it
        // is inflated.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_recycler_view, null, false)

        // The mapper must pick the generated class for this layout, not a plain ViewDataBinding.
        assertTrue(binding is FragmentRecyclerViewBinding)
        val list = binding as FragmentRecyclerViewBinding
        assertSame(list.root.findViewById(R.id.recyclerView), list.recyclerView)
        // The list sits directly inside the swipe-refresh layout.
        assertSame(list.swipeRefresh, list.recyclerView.parent)
        assertSame(binding, list.root.tag)
    }
}
