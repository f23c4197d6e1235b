package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.bookdetail.BookDetailFragmentArguments
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.bookdetail.IBookDetailPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The scope the book detail's promotion timer runs on, off the main thread as BackgroundScope (ShelfStorage.kt).
typealias TimerScope = Background

object ApiConfig {
    val host: String get() = DeviceFlags.apiHost
}

object App {
    val app: Context get() = AppHelper.getContext()
}

object Logger {
    fun debug(tag: String, message: String) = AppHelper.log("$tag: $message")

    @JvmStatic
    fun log(message: String) = AppHelper.log(message)

    @JvmStatic
    fun log(tag: String, message: String) = AppHelper.log(tag, message)

    /** An error worth reporting, with what was thrown. */
    @JvmStatic
    fun logError(message: String, throwable: Throwable) = android.util.Log.e("MEB", message, throwable)
}

/** The screens the detail page reports to the screen log. */
sealed class TrackScreen(val name: String) {
    class BookDetail(bookId: Int) : TrackScreen("BookDetail_$bookId")
}



object ScreenTracking {
    fun logScreen(fragment: Fragment, name: String) = AppHelper.log("screen ${fragment.javaClass.simpleName}: $name")
}

class ActivityTracker private constructor() {
    fun onStart(activity: android.app.Activity?) = Unit
    fun onStop(activity: android.app.Activity?) = Unit

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}

object CommonUtils {
    fun isLoggedIn() = Session.isLoggedIn()
    fun showMessageDialog(message: String, context: Context?) { context?.let { DialogUtil.showMessage(message, it) } }
    fun getDrawable(resId: Int) = UIUtils.getDrawable(resId)
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

object ActivityUtils {
    fun isTranslucentStatusBar(activity: android.app.Activity?) = false
}

object ViewInsets {
    fun applyTo(view: View) = Unit
}

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/** The signed-in user as the detail page's prices see them. */
object UserSession {
    val isLoggedIn: Boolean get() = Session.isLoggedIn()
    val isPhoneVerified: Boolean get() = Session.isLoggedIn()
    val isAgeConfirmed: Boolean get() = false
}

class CloudUpdateEvent
class SyncMyBookEvent(val isSuccess: Boolean, val state: SyncState)

/** Where a load stands: not asked yet, under way, or done with its outcome. */
sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    sealed class Done : LoadState() {
        object Success : Done()
        object Failed : Done()
    }
}

/** An entry of an option menu, shown by its title. */
interface MoreMenuItem {
    val title: String
}
typealias OptionMenuItem = MoreMenuItem

interface CheckableOptionMenuItem : OptionMenuItem {
    val isChecked: Boolean
}

interface MoreMenuHandler {
    fun onClickMenu(menu: ChapterMenuItem)
}

class ChapterMenuItem(override val title: String) : MoreMenuItem

/** The detail page's More menu: the wishlist entry (checked when wished), follow and share. */
sealed class BookMoreMenu(override val title: String) : MoreMenuItem {
    class Wishlist(override val isChecked: Boolean) : BookMoreMenu(UIUtils.getString(R.string.wishlist_text)), CheckableOptionMenuItem
    object Follow : BookMoreMenu(UIUtils.getString(R.string.follow_text))
    object Share : BookMoreMenu(UIUtils.getString(R.string.share_shorttext))
}

/** A popup of menu items under a view; the listener gets the chosen item. */
class OptionPopupMenu<T>(private val context: Context, private val items: List<T>, private val checkable: Boolean = false) {
    private var listener: OnItemSelectedListener<T>? = null
    private var selected: T? = null

    interface OnItemSelectedListener<T> {
        fun onSelected(position: Int, item: T)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener<T>) {
        this.listener = listener
    }

    fun setSelectedItem(item: T) {
        selected = item
    }

    fun show(anchor: View) {
        val popup = PopupMenu(context, anchor)
        items.forEachIndexed { i, item ->
            val entry = popup.menu.add(0, i, i, (item as? MoreMenuItem)?.title ?: item.toString())
            if (checkable && item is CheckableOptionMenuItem) entry.isCheckable = true.also { entry.isChecked = item.isChecked }
            if (item == selected) entry.isChecked = true
        }
        popup.setOnMenuItemClickListener { listener?.onSelected(it.itemId, items[it.itemId]); true }
        popup.show()
    }

    class Builder<T>(private val context: Context) {
        private var items: List<T> = emptyList()
        fun setItems(items: List<T>) = apply { this.items = items }
        fun build() = OptionPopupMenu(context, items)
    }
}

class CheckablePopupMenuBuilder(private val context: Context) {
    fun build(items: List<OptionMenuItem>) = OptionPopupMenu(context, items, true)
}

/** A book of a row the page can open, with the row's other books. */
class BookThumbnail(val bookId: Int, val title: String, val books: List<BookThumbnail>)

class ItemList<T> {
    var items: List<T> = emptyList()
        private set

    fun setItems(items: List<T>) {
        this.items = items
    }
}

fun findBookIndex(list: ItemList<BookThumbnail>, bookId: Int) = list.items.indexOfFirst { it.bookId == bookId }.coerceAtLeast(0)

class PageDataSource(val books: ItemList<BookThumbnail>, val index: Int)

/** A pager to open on a book of a list: the pager's first book and the list. */
class BookPagerData(val initialData: BookDetailViewPagerInitialData, val source: PageDataSource)

/** A promotion of the book: a promoted book, or a publisher's stamps (their amount and unit, end date, count and summary). */
class Promotion(
    val book: Book2?, val amount: Int = 0, val unit: String = "", val date: String? = null, val quantity: Int? = null,
    val summaryPrefix: String = "", val summarySuffix: String = ""
)

/** A promotion's row, in the detail list or another one. */
abstract class ListItemBase(val promotion: Promotion, val isBookdetailAdapter: Boolean) : IBaseAdapterItemWithDiffCallback {
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is ListItemBase && item.promotion === promotion
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item === this
}

/** The publisher whose stamp promotions show the full stamp: the code names none, so none does. */
object PublisherKind {
    val FULL_STAMP: Int? = null
}

/** The store cells of a series' books. */
fun List<Book2>.toBookItems(isAvailable: Boolean, isSeriesList: Boolean): List<IBaseAdapterItemWithDiffCallback> =
    map { BookCellItem(it, if (isSeriesList) CacheType.Series else CacheType.Common) }
class BookPromotionItem(val promotion: Promotion) : PromotionBook()

fun Book2.toBookDetailFragmentData(isAudio: Boolean) =
    BookDetailFragmentData(BookDetailFragmentArguments(bookId, false), this.also { it.isAudio = isAudio })

/** The store item a row of the page shows, and its taps. */
class StoreItemViewModel(val book: Book2)

object StoreItemType {
    val SameSeries: CacheType = CacheType.Series
    val SameAuthor: CacheType = CacheType.Common
}

interface StoreItemClickListener {
    fun onClickStoreItem(itemModel: StoreItemViewModel)
    fun onLongClickStoreItem(itemViewModel: StoreItemViewModel)
    fun onClickSeeAll(viewModel: IBaseAdapterItemWithDiffCallback)
    fun onItemShown(viewModel: IBaseAdapterItemWithDiffCallback)
}

/** The whole book as the detail page's book model: the buy flow and the follow dialog take it. */
fun Book(detail: BookDetail): Book2 = Book2(detail.bookId).apply {
    bookName = detail.bookName
    author = detail.authorName
    seriesId = detail.seriesId
    seriesName = detail.seriesName
    publisherId = detail.publisherId
    publisherName = detail.publisherName
    categoryId = detail.categoryId
    priceBaht = detail.priceBaht
    alterFileType = detail.fileType
}

/**
 * The user's states of the book that the buy row shows: owned, free, wished, and whether the user
 * may buy (logged in, phone verified, age confirmed).
 */
class PriceInfo(isOwned: Boolean, isFree: Boolean, isWished: Boolean, val isLoggedIn: Boolean, val isPhoneVerified: Boolean, val isAgeConfirmed: Boolean) {
    val isOwned = ObservableBoolean(isOwned)
    val isFree = ObservableBoolean(isFree)
    val isWished = ObservableBoolean(isWished)
}

/** The buy-and-sample row: the book to buy, its states and the progress of a sample request. */
class PurchaseViewModel(val bookId: Int, val priceInfo: PriceInfo) : BaseObservable(), IBaseAdapterItemWithDiffCallback {
    var book: Book2? = null
    val isLoading = ObservableBoolean(false)
    /** The book's price on the buy button, as the store's cells show it. */
    val priceText: String? get() = book?.let { bookPriceText(it.priceBaht) }

    fun showLoading() = isLoading.set(true)

    /** Reads again what the repositories know of the book: owned and wished. */
    fun refresh() {
        isLoading.set(false)
        priceInfo.isOwned.set(ServiceLocator.bookRepository.isOwned(bookId))
        priceInfo.isWished.set(ServiceLocator.wishlistRepository.isInWishlist(bookId))
    }

    override fun getLayoutId() = R.layout.bookdetail_buy_and_sample
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is PurchaseViewModel
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item === this
}

internal fun createPurchaseViewModel(initialData: BookDetailFragmentData, isSampleMode: Boolean, presenter: BookDetailPresenterImpl, priceInfo: PriceInfo) =
    PurchaseViewModel(initialData.bookInfo.bookId, priceInfo).apply { book = initialData.book }

internal fun createBookDetailTitleViewModel(initialData: BookDetailFragmentData, isSampleMode: Boolean, presenter: BookDetailPresenterImpl) =
    BookDetailTitleViewModel(initialData, !isSampleMode, presenter)

/** A row of the detail list that takes the book's detail when it arrives. */
abstract class BaseBookDetailViewModel(val initialData: BookDetailFragmentData) : IBaseAdapterItemWithDiffCallback {
    abstract fun bind(bookDetail: BookDetail)
}

fun String?.trimWhiteSpace(): String? = this?.trim()

fun String.splitAuthors(): List<String> = split(",").map { it.trim() }.filter { it.isNotEmpty() }

/** The writers' names, each a link to the presenter's onClickAuthorName (the writer's search). */
fun List<String>?.formatAuthors(presenter: Any?, skip: Int): CharSequence? = this?.drop(skip)?.let { names ->
    val text = android.text.SpannableStringBuilder()
    names.forEachIndexed { i, name ->
        if (i > 0) text.append(", ")
        val start = text.length
        text.append(name)
        (presenter as? BookDetailActions)?.let { actions ->
            text.setSpan(object : android.text.style.ClickableSpan() {
                override fun onClick(widget: View) = actions.onClickAuthorName(name)
            }, start, text.length, 0)
        }
    }
    text
}

/** The detail page's list: the book's rows, then the comment rows, with the page's load states. */
class BookDetailViewModel : BaseObservable() {
    private val main = Handler(Looper.getMainLooper())
    private var detailItems: List<IBaseAdapterItemWithDiffCallback> = emptyList()
    val commentItems: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()
    val errorItem = TapToRetryItem()
    private var isError = false

    val itemList: List<IBaseAdapterItemWithDiffCallback>
        get() = if (isError) listOf(errorItem) else detailItems + commentItems

    val showToolbarTitle = ObservableBoolean(false)
    val showToolbarShadow = ObservableBoolean(false)

    var commentState: LoadState = LoadState.Idle
        set(value) {
            field = value
            changed()
        }
    var pickedCommentState: LoadState = LoadState.Idle
    var hasMoreComments = true
    val isCommentLoading: Boolean get() = commentState == LoadState.Loading
    val isCommentSectionReady: Boolean get() = detailItems.isNotEmpty()
    var tocChapters: List<TocChapter>? = null
    var isTocLoading = false
    var bookDetail: BookDetail? = null
        private set

    /** The list's change is told on the main thread, where the page's adapter takes it. */
    private fun changed() = main.post { notifyChange() }

    internal fun setBookDetail(detail: BookDetail, title: BookDetailTitleViewModel, priceInfo: PriceInfo, purchase: PurchaseViewModel) {
        bookDetail = detail
        title.bind(detail)
        purchase.book = Book(detail)
        purchase.refresh()
        detailItems = listOf(title, purchase, BookDetailInfoItem(false, detail)) + detail.tags.orEmpty().map { BookDetailTagItem(it) }
        if (commentItems.none { it is CommentBoxItem }) commentItems.add(0, CommentBoxItem())
        isError = false
        changed()
    }

    fun addDetailRows(rows: List<IBaseAdapterItemWithDiffCallback>) {
        detailItems = detailItems + rows
        changed()
    }

    fun showError() {
        isError = true
        changed()
    }

    fun hideError() {
        isError = false
        changed()
    }

    fun addCommentItems(comments: List<IBaseAdapterItemWithDiffCallback>) {
        hasMoreComments = comments.isNotEmpty()
        commentItems.addAll(comments)
        commentState = LoadState.Done.Success
    }

    fun insertCommentItem(index: Int, item: IBaseAdapterItemWithDiffCallback) {
        commentItems.add(index.coerceAtMost(commentItems.size), item)
        changed()
    }

    fun removeCommentItem(comment: BookCommentItem) {
        commentItems.remove(comment)
        changed()
    }

    fun refreshCommentItems() = changed()

    /** The user's own comment, new or edited, shown first under the comment box. */
    fun updateMyComment(comment: BookCommentItem, dataSource: CommentSpoilDataSource, isSampleMode: Boolean) {
        val index = commentItems.indexOfFirst { it is BookCommentItem && it.data.comment_key == comment.data.comment_key }
        if (index >= 0) commentItems[index] = comment
        else commentItems.add(commentItems.indexOfFirst { it is CommentBoxItem } + 1, comment)
        changed()
    }

    fun clearPromotionTimer() = Unit
}

/** The pager's host model: whether its scroll has come to rest. */
class BookDetailHostViewModel : ViewModel() {
    val scrollIdle = MutableLiveData(true)
}

/** A fragment that hosts detail pages and tells them when its scroll rests. */
abstract class BookDetailHostFragment : Fragment()

typealias BookDetailDestination = BookDetailPagerState

class BookDetailPreferences(val preferences: android.content.SharedPreferences)

/** The page's option menu button hands its chosen item on. */
interface BookCoverClickListener {
    fun onMenuItemClick(menuItem: OptionMenuItem, view: View?): Boolean
}

fun UIUtils.getDimen(resId: Int) = getDimension(resId)
