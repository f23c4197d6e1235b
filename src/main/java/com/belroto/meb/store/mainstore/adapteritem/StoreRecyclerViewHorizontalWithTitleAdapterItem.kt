package com.belroto.meb.store.mainstore.adapteritem

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.Listable
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.CacheType
import unnamed.ObservableValue
import java.util.Date

/**
 * A store row: its title, a horizontal list of cells (the adapter) and a "see all" link that runs
 * moreLinkAction. The row's cache type names the list the cells come from.
 */
open class StoreRecyclerViewHorizontalWithTitleAdapterItem(
    val adapter: BindableRecyclerViewAdapter,
    val showTitle: Boolean = true,
    val isRecommendList: Boolean = false,
    val moreLinkAction: (() -> Unit)? = null,
    val initialScrollPosition: Int = 0,
    val contentDescriptionResID: String? = null,
    val showLeftShadow: Boolean = false,
    cacheType: CacheType = CacheType.Common
) : IBaseAdapterItemWithDiffCallback {
    /**
     * Common unless a row names the list its cells come from.
     */
    val type: CacheType = cacheType
    /**
     * The title is the contentDescriptionResID string; subclasses may override it.
     */
    open val title: String? get() = contentDescriptionResID

    /** A titled row of [type]'s cells, as the book detail's rows build it. */
    constructor(adapter: BindableRecyclerViewAdapter, title: String?, showMore: Boolean, hasDivider: Boolean, type: CacheType) :
        this(adapter, contentDescriptionResID = title, cacheType = type) {
        this.showMore = showMore
    }

    /** Whether the row offers "see all" to its page's presenter (the book detail's rows). */
    var showMore = false
        /**
         * Set only by the titled constructor; the primary constructor leaves it false.
         */
        private set

    /** A row that holds its cells itself gives its own view holder; null takes the layout's. */
    open fun createViewHolder(recyclerView: androidx.recyclerview.widget.RecyclerView): androidx.recyclerview.widget.RecyclerView.ViewHolder? = null

    /** Run with a cell's position after the row's cells change. */
    var cacheAction: ((Int) -> Unit)? = null

    /**
     * Replaces the row's cells in place; the row item stays the same object.
     */
    fun updateItems(items: List<Listable>) = adapter.updateItems(items)

    override fun getLayoutId() = R.layout.store_horizontal_recyclerview_with_title

    /**
     * Rows compare by identity. A new row object always counts as a new item with new contents, so
     * rebuilding a row redraws it, while updateItems on the same row keeps it.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item === this

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item === this
}

/** The row of one shortcut category's books. */
class StoreShortcutListRecyclerView(
    adapter: BindableRecyclerViewAdapter,
    moreLinkAction: (() -> Unit)? = null,
    initialScrollPosition: Int = 0,
    contentDescriptionResID: String? = null,
    showLeftShadow: Boolean = false,
    cacheType: CacheType,
    val recommendId: Int,
    name: String
) : StoreRecyclerViewHorizontalWithTitleAdapterItem(
    adapter, moreLinkAction = moreLinkAction, initialScrollPosition = initialScrollPosition,
    contentDescriptionResID = contentDescriptionResID, showLeftShadow = showLeftShadow, cacheType = cacheType
) {
    /**
     * The shortcut's name is kept apart from title, which still comes from
     * contentDescriptionResID.
     */
    val shortcutTitle: String = name
}

/** The row of a campaign's books, which ends with the campaign. */
class StoreCampaignListRecyclerView(
    adapter: BindableRecyclerViewAdapter,
    initialScrollPosition: Int = 0,
    moreLinkAction: (() -> Unit)? = null,
    contentDescriptionResID: String? = null,
    showLeftShadow: Boolean = false,
    cacheType: CacheType,
    val currentCampaignId: Int,
    val endDateTime: Date? = null,
    val expandedCampaignId: ObservableValue<Long>? = null,
    val isRecommend: Boolean = false
) : StoreRecyclerViewHorizontalWithTitleAdapterItem(
    adapter, moreLinkAction = moreLinkAction, initialScrollPosition = initialScrollPosition,
    contentDescriptionResID = contentDescriptionResID, showLeftShadow = showLeftShadow, cacheType = cacheType
)
