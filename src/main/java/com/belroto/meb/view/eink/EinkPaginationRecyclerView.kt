package com.belroto.meb.view.eink

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.Listable
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/** The e-ink list's page buttons: next and previous page of an [EinkPaginationRecyclerView]. */
interface IEinkChangePage {
    fun onClickNextPage(recyclerView: EinkPaginationRecyclerView)
    fun onClickPrevPage(recyclerView: EinkPaginationRecyclerView)
}

/**
 * An e-ink list shown a page at a time (an e-ink screen does not scroll): a row of a bindable list that
 * holds [baseAdapter]'s items and shows [itemsPerPage] of them in [pageAdapter], with page buttons.
 */
class EinkPaginationRecyclerView(
    private val horizontal: Boolean, private val itemsPerPage: Int, private val baseAdapter: BindableRecyclerViewAdapter,
    private val header: Listable?, private val showPageButtons: Boolean, private var page: Int,
) : IBaseAdapterItemViewModel {
    val pageAdapter = BindableRecyclerViewAdapter()

    fun getBaseAdapter() = baseAdapter
    fun getPage() = page
    /**
     * Rounds up, and an empty list still has one page: 25 items at 10 per page give 3 pages, and 0
     * items give 1.
     */
    fun getPageCount() = Math.max(1, (baseAdapter.itemCount + itemsPerPage - 1) / Math.max(1, itemsPerPage))

    /** Shows the current page of the items again. */
    fun notifyPageChange() {
        // Clamping first keeps the drop below in range after changePage steps past either end or
        // the list shrinks.
        page = page.coerceIn(1, getPageCount())
        val per = Math.max(1, itemsPerPage)
        // The header, when set, heads every page: page 3 at 10 per page shows items 20 to 29 under
        // it.
        pageAdapter.updateItems(listOfNotNull(header) + baseAdapter.items.drop((page - 1) * per).take(per))
    }

    fun changePage(next: Boolean) {
        // Not checked here; notifyPageChange clamps, so next on the last page stays on it.
        page += if (next) 1 else -1
        notifyPageChange()
    }

    override fun getLayoutId() = R.layout.bindable_recyclerview_layout
}
