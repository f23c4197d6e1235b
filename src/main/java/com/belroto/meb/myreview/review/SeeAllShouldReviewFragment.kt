package com.belroto.meb.myreview.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.TokenRequest
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import kotlinx.coroutines.launch
import unnamed.BindingInflater
import unnamed.BookDetailPagerState
import unnamed.FragmentRecyclerViewBinding
import unnamed.LinkClickHandler
import unnamed.ObservableHolder
import unnamed.ResponseTypeToken
import unnamed.ThemeLinkViewModel
import unnamed.UiScope
import unnamed.callApi
import unnamed.navigateToBookDetail
import unnamed.sessionToken

/**
 * Field names match the response's JSON keys. book_name may be absent.
 */
class ShouldReviewBook(val book_id: Int, val book_name: String?)

/**
 * The books on the user's shelf that the user has not reviewed yet (meb:see_all_should_review);
 * a tap opens the book's detail, where the review is written.
 */
class SeeAllShouldReviewFragment : Fragment(), LinkClickHandler {
    private val adapter = BindableRecyclerViewAdapter(presenter = this)
    private val page = BaseRecyclerViewFragmentViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_recycler_view, container, false) as FragmentRecyclerViewBinding
        binding.setVariable(57, page)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        page.isLoading().set(true)
        UiScope.launch {
            val answer = callApi<List<ShouldReviewBook>>("Comment", "userGetShouldReviewBooks", TokenRequest(sessionToken()),
                object : ResponseTypeToken<ResponseBody<List<ShouldReviewBook>>>() {}.type)
            // A null answer, a failed status or null data all become an empty list, shown as the
            // empty state.
            val books = answer?.data.takeIf { answer?.status?.success == true }.orEmpty()
            page.isLoading().set(false)
            page.isContentEmpty().set(books.isEmpty())
            // Each row keeps the book id, so a tap opens that book.
            adapter.updateItems(books.map { ThemeLinkViewModel(ObservableHolder(it.book_name), it.book_id) })
        }
        return binding.root
    }

    override fun onLinkClick(link: ThemeLinkViewModel?) {
        // A null link does nothing.
        link?.let { navigateToBookDetail(BookDetailPagerState.fromBookId(it.bookId)) }
    }
}
