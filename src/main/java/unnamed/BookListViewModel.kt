package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** A cell of a store row. */
typealias CacheBookState = IBaseAdapterItemWithDiffCallback

/**
 * The cells of one store row: a cell for each book (or promotion, or mini banner), then a loading
 * cell while the row may have more (endReach: the cells so far end a full page), or a retry cell
 * after a page failed.
 */
open class BookListViewModel(
    val cacheType: CacheType = CacheType.Common,
    val isSubscriber: Boolean = false
) : BaseRecyclerviewAdapterItemViewModel() {
    private val cells = mutableListOf<IBaseAdapterItemWithDiffCallback>()
    private var tail: IBaseAdapterItemWithDiffCallback? = null
    private val bookItems = MutableLiveData<List<CacheBookState>>(emptyList())

    /**
     * The tail cell, whether loading or retry, always comes after every book cell.
     */
    override fun getItemList(): List<IBaseAdapterItemWithDiffCallback> = cells + listOfNotNull(tail)

    fun getBookItems(): LiveData<List<CacheBookState>> = bookItems

    /** The books of the row's cells, as a detail pager pages through them. */
    fun books(): List<Book2> = cells.filterIsInstance<BookCellItem>().map { it.book }

    private fun changed() {
        bookItems.value = getItemList()
    }

    open fun clearItems() {
        cells.clear()
        tail = null
        changed()
    }

    fun updateBooks(items: List<Book2?>, endReach: Boolean) {
        // Pages are appended and null books are dropped. Each update also replaces the tail.
        cells.addAll(items.filterNotNull().map { BookCellItem(it, cacheType, isSubscriber) })
        tail = if (endReach) LoadingBookCellItem(cacheType) else null
        changed()
    }

    fun updatePromotions(items: List<*>, endReach: Boolean) {
        cells.addAll(items.mapNotNull {
            when (it) {
                is Book2 -> BookCellItem(it, cacheType, isSubscriber, isPromotion = true)
                is IBaseAdapterItemWithDiffCallback -> it
                else -> null
            }
        })
        tail = if (endReach) LoadingBookCellItem(cacheType) else null
        changed()
    }

    fun updateItem(items: List<IBaseAdapterItemWithDiffCallback>, endReach: Boolean) {
        cells.addAll(items)
        tail = if (endReach) LoadingBookCellItem(cacheType) else null
        changed()
    }

    /** A page failed: the row ends in a cell that loads it again when tapped. */
    open fun showRetry() {
        // The cells already loaded stay, and only the tail becomes the retry cell.
        tail = TapToRetryBookCellItem(cacheType)
        changed()
    }

    fun removeBook(id: Int?, benefitId: Int?) {
        cells.removeAll { (it as? BookCellItem)?.book?.bookId == id }
        changed()
    }

    /** Shows the promotion price of each book that has a promotion now. */
    fun applyPromotionMap(map: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>) {
        // Books with no entry in the map keep whatever promotion they already had.
        cells.filterIsInstance<BookCellItem>().forEach { cell -> map[cell.book.bookId]?.let { cell.promotion = it } }
        changed()
    }
}

/** The books of one shortcut category. */
class ShortcutBookListViewModel(
    cacheType: CacheType,
    val recommendId: Int,
    val isRecommend: Boolean = false,
    isSubscriber: Boolean = false
) : BookListViewModel(cacheType, isSubscriber)

/** The books of one campaign. */
class CampaignBookListViewModel(
    cacheType: CacheType,
    isSubscriber: Boolean = false,
    val currentCampaignId: Int
) : BookListViewModel(cacheType, isSubscriber)
