/*
 * Declares what a single search tab's presenter must handle: lifecycle and visibility calls from
 * the page, and typing, submitting, paging and retry. It also covers taps on suggestion and input
 * rows and the outcomes of keyword-suggestion and book-search requests. It extends the store cell
 * presenter and the book detail pager listener, so one implementation also serves the result cells
 * and the detail pager.
 */
package com.belroto.meb.search

import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import unnamed.Book2
import unnamed.BookDetailPagerListener
import unnamed.SearchInputViewModel
import unnamed.SearchPagingState
import unnamed.SearchSuggestion
import unnamed.SearchSuggestionItemViewModel

/**
 * A search tab's presenter: the page's calls (attach, visibility, typing, submit, paging, retry),
 * the rows' taps and the answers of the StoreManager's search calls.
 */
interface StoreSingleSearchPresenter : IStoreBookCellPresenter, BookDetailPagerListener {
    fun getState(): SearchPagingState
    fun onAttach(attached: Boolean)
    fun onDetach()
    fun onResume()
    fun onVisibilityChanged(attached: Boolean)
    fun onListScrolled()
    fun onSubmitSearch(text: String)
    fun onLoadMore()
    fun onClickSearchSuggestion(item: SearchSuggestionItemViewModel)
    fun onClickClearSearchInput(item: SearchInputViewModel)
    fun onClickDeleteSearchHistory()
    fun onClickRecyclerViewItemTapToRetry()
    fun onClickAdvanceFilter()
    fun getSpanSize(position: Int, spanCount: Int): Int
    fun getOffset(): Int
    fun setOffset(offset: Int)

    /**
     * Each outcome carries the keyword it was requested for, with success, empty and failure
     * reported separately.
     */
    fun onSearchSuggestionsSuccess(searchKeyword: String, searchSuggestions: List<SearchSuggestion>, isHistory: Boolean)
    fun onSearchSuggestionsEmpty(searchKeyword: String)
    fun onSearchSuggestionsFailed(searchKeyword: String)
    fun onSearchBooksSuccess(searchKeyword: String, books: List<Book2>, totalCount: Int)
    fun onSearchBooksEmpty(searchKeyword: String)
    fun onSearchBooksFailed(searchKeyword: String, errorCode: Int)
}
