/*
 * Sets up the store's titled horizontal list for the book detail page with no divider and its own
 * layout. It also stores free and series flags that callers can read. createViewHolder returns
 * null instead of building a view holder here.
 */
package com.belroto.meb.store.bookdetail.adapteritem

import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.CacheType

/**
 * Horizontal list item of the book detail page.
 */
class BookDetailHorizontalAdapterItem(
        adapter: BindableRecyclerViewAdapter,
        title: String,
        showMore: Boolean,
        type: CacheType,
        val free: Boolean,
        val series: Boolean
) : StoreRecyclerViewHorizontalWithTitleAdapterItem(adapter, title = title, showMore = showMore, hasDivider = false, type = type) {
    /**
     * The layout is fixed, so every instance inflates bookdetail_horizontal_items whatever its
     * free or series flags.
     */
    override fun getLayoutId(): Int {
        return R.layout.bookdetail_horizontal_items
    }

    override fun createViewHolder(recyclerView: RecyclerView): RecyclerView.ViewHolder? {
        return null
    }
}
