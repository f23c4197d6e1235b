/*
 * Builds a ViewPager of detail pages, one BookDetailMainFragment for each book that
 * BookDetailPagerCache holds for the starting book id, and opens it on that book or on the first
 * page.
 */
package com.belroto.meb.store.bookdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import unnamed.BookDetailPagerCache

/**
 * The detail pages of the books of the list the user came from, one [BookDetailMainFragment]
 * each, opened on the first book; the shown page runs its promotion timer.
 */
class BookDetailViewPagerFragment : Fragment() {
    private val initialData: BookDetailViewPagerInitialData by lazy {
        // The value comes from the Bundle that newInstance fills; requireArguments() and the !!
        // throw if the fragment was made any other way.
        requireArguments().getParcelable<BookDetailViewPagerInitialData>(ARG_INITIAL_DATA)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The page list is read once per view creation, so changes to the cache after this point
        // are not seen by the adapter.
        val books = BookDetailPagerCache.instance().booksFor(initialData.bookId)
        // FragmentStatePagerAdapter needs its ViewPager to have an id to save and restore its
        // pages, so the pager gets a fixed resource id.
        val pager = ViewPager(inflater.context).apply { id = com.belroto.meb.R.id.bookDetailPager }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed and the
        // pages next to it stay started, so work a page does in onResume runs for one page at a
        // time.
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = books.size
            override fun getItem(position: Int): Fragment = BookDetailMainFragment.newInstance(books[position])
        }
        // The start page is the first book whose id, as a Long, equals initialData.bookId. If none
        // matches, indexOfFirst gives -1, which coerceAtLeast(0) turns into page 0.
        pager.currentItem = books.indexOfFirst { it.fragmentArguments.bookId.toLong() == initialData.bookId }.coerceAtLeast(0)
        return pager
    }

    companion object {
        private const val ARG_INITIAL_DATA = "argInitialData"

        /**
         * Creating the fragment any other way leaves the arguments unset, and initialData then
         * throws on first use.
         */
        fun newInstance(data: BookDetailViewPagerInitialData) = BookDetailViewPagerFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, data) }
        }
    }
}
