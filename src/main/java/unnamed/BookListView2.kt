/*
 * Defines the view side of a book list screen. A caller pushes adapter items, loading and empty
 * states and a scroll position into it, and asks it to open book detail, advanced search or a
 * filter screen.
 */
package unnamed

import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

interface BookListView2 : CartView {
    fun setItems(items: List<IBaseAdapterItemViewModel>, incremental: Boolean = false)
    override fun showLoading()
    override fun hideLoading()
    fun clearItems()
    fun openBookDetail(state: BookDetailPagerState)
    fun showAdvanceSearch(advanceSearchInitialData: AdvanceSearchInitialData)
    fun showFilter(bookFilter: BookFilter)
    fun hasMore(): Boolean
    fun showEmpty()
    fun scrollToPosition(position: Int)
}
