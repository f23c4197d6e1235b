/*
 * Shows every book of one cached store list in a vertical list, loading pages on demand.
 * newInstance puts the list's title, cache value, page type, condition and content type into the
 * arguments. onCreate rebuilds a CacheTypeItem from them, which holds the paging keys, page number
 * and loading flag. The first page is requested once, when the view is first created; later pages
 * come through loadMoreCacheBook. Cart and pay dialogs are delegated to one BuyBookView, whose
 * queue runs only while the fragment is resumed.
 */
package com.belroto.meb.store.mainstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionFail
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import unnamed.BindingInflater
import unnamed.Book2
import unnamed.BookDetailPagerState
import unnamed.BookCellItem
import unnamed.CartView
import unnamed.BookListViewModel
import unnamed.BrowseType
import unnamed.CacheBookNetworkFail
import unnamed.CacheCondition
import unnamed.CachePageType
import unnamed.CacheType
import unnamed.CacheTypeItem
import unnamed.ContentType
import unnamed.FragmentRecyclerViewBinding
import unnamed.LoadMoreCellPresenter
import unnamed.PagingRequest
import unnamed.PayView
import unnamed.Repositories
import unnamed.navigateToBookDetail
import com.belroto.meb.store.buybook.BuyBookView as BuyBookDialogs

/**
 * The page "see all" opens (store:cachecategory): every book of one cached list, a page at a time
 * as the list scrolls to its end.
 */
class CacheCategoryFragment private constructor(private val buyBookDialogs: BuyBookDialogs) :
    Fragment(), CartView by buyBookDialogs, PayView by buyBookDialogs, IBaseRecyclerViewFragmentPresenter, LoadMoreCellPresenter {

    /**
     * The no-argument constructor the framework uses to recreate the fragment; each instance gets
     * its own dialogs object.
     */
    constructor() : this(BuyBookDialogs())

    private lateinit var item: CacheTypeItem
    /**
     * Holds the loaded books and the adapter's items. It lives as long as the fragment, so a
     * recreated view re-observes the same list.
     */
    private val books = BookListViewModel(CacheType.Common)
    /**
     * The page's loading and empty flags, bound into the layout.
     */
    private val page = BaseRecyclerViewFragmentViewModel()
    private val cellPresenter = CellPresenter()
    private val adapter = BindableRecyclerViewAdapter(presenter = cellPresenter)
    /**
     * Kept across view recreation, so returning to the page does not fetch the first page again.
     */
    private var isFirstPageRequested = false

    /** The cells' taps: buying goes to the buy flow; a cell opens a pager over the list's books. */
    private inner class CellPresenter : IStoreBookCellPresenter, LoadMoreCellPresenter by this,
        IBuyBookPresenter by BuyBookPresenter(this@CacheCategoryFragment) {
        /**
         * The pager opens over every loaded book, starting at the tapped one.
         */
        override fun onClickBookCell(item: BookCellItem) =
            navigateToBookDetail(BookDetailPagerState.of(books.books(), item.book.bookId.toLong()))
        /**
         * Ignoring a book does nothing on this page.
         */
        override fun onClickIgnoreBook(item: BookCellItem, position: Int) = Unit
    }

    /**
     * Empty when no title argument was given.
     */
    val title: String get() = requireArguments().getString(KEY_TITLE).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialogs get the fragment and the presenter here, before any view or buy action
        // exists.
        buyBookDialogs.setFragment(this)
        buyBookDialogs.setPresenter(cellPresenter)
        val args = requireArguments()
        item = CacheTypeItem(
            CachePageType.fromValue(args.getString(KEY_PAGE_CACHE).orEmpty()),
            CacheCondition.fromData(args.getString(KEY_CONDITION)),
            CacheValue.of(args.getString(KEY_CACHE_VALUE).orEmpty()),
            ContentType.entries.firstOrNull { it.data == args.getString(KEY_CONTENT_TYPE) } ?: ContentType.BOOK
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_recycler_view, container, false) as FragmentRecyclerViewBinding
        binding.setVariable(30, this)
        binding.setVariable(57, page)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Tied to the view's lifecycle, so observation ends with the view and starts again with
        // the next one.
        books.getBookItems().observe(viewLifecycleOwner) { adapter.updateItems(it) }
        if (!isFirstPageRequested) {
            isFirstPageRequested = true
            page.isLoading().set(true)
            loadMoreCacheBook(CacheType.Common, -1)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        buyBookDialogs.setQueuePaused(false)
    }

    override fun onPause() {
        buyBookDialogs.setQueuePaused(true)
        super.onPause()
    }

    /** The promotion list loads through the promotion call, as the store tab's promotion row does. */
    override fun loadMoreCacheBook(cacheType: CacheType, position: Int) {
        // Drops calls while a request is in flight, so repeated load-more signals send a single
        // request.
        if (item.isLoading) return
        item.isLoading = true
        // Built from the page size and the sort keys stored by the previous onLoaded.
        val paging = PagingRequest(item.resultPerPage, item.firstSortKey, item.lastSortKey)
        if (item.cacheCondition == CacheCondition.PROMOTION) Repositories.storeRepository().loadPromotionBooks(
            if (item.pageCache == CachePageType.ALL) CachePageType.PROMOTION else CachePageType.CATEGORY_GROUP, paging, emptyList(),
            item.resultPerPage, item.page, item.cacheValue.value.toIntOrNull(), item.contentType,
            onFail = { fail -> onLoadFailed(fail == UserGetCachePromotionFail.InternetFail) },
            onSuccess = { list, first, last, _ -> onLoaded(list, first, last, books::updatePromotions) }
        ) else Repositories.storeRepository().loadCacheBook(
            item.pageCache, item.cacheCondition, item.cacheValue, item.contentType,
            paging, item.page, item.resultPerPage, emptyList(),
            onFail = { fail -> onLoadFailed(fail == CacheBookNetworkFail) },
            onSuccess = { list, _, first, last, _ -> onLoaded(list, first, last, books::updateBooks) }
        )
    }

    private fun onLoadFailed(isNetworkFail: Boolean) {
        item.finishLoading()
        page.isLoading().set(false)
        // A network failure shows a retry cell; any other failure ends the list with no more to
        // load.
        if (isNetworkFail) books.showRetry() else books.updateBooks(emptyList(), false)
        // The empty state shows only when nothing has loaded at all, so a failed later page keeps
        // the earlier books visible.
        page.isContentEmpty().set(books.getItemList().isEmpty())
    }

    private fun onLoaded(list: List<Book2>, first: String?, last: String?, show: (List<Book2>, Boolean) -> Unit) {
        // A full page means more may follow: with 20 per page, 20 results keep paging and 19 end
        // it.
        item.update(list.size >= item.resultPerPage, first, last)
        page.isLoading().set(false)
        show(list, item.hasMore)
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        // Hides the retry prompt, then asks again for the next page.
        viewModel.tapToRetryViewModel.isShowing.set(false)
        loadMoreCacheBook(CacheType.Common, -1)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CACHE_VALUE = "cache_value"
        private const val KEY_PAGE_CACHE = "page_cache"
        private const val KEY_CONDITION = "condition"
        private const val KEY_CONTENT_TYPE = "content_type"

        fun newInstance(title: String?, cacheValue: CacheValue, pageCache: CachePageType, condition: CacheCondition, contentType: ContentType) =
            CacheCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    // Stored as data strings and parsed back in onCreate, so the fragment can be
                    // rebuilt from its arguments alone.
                    putString(KEY_CACHE_VALUE, cacheValue.data)
                    putString(KEY_PAGE_CACHE, pageCache.data)
                    putString(KEY_CONDITION, condition.data)
                    putString(KEY_CONTENT_TYPE, contentType.data)
                }
            }
    }
}
