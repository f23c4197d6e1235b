/*
 * Declares the two sides of the My Cloud screen, the view the presenter drives and the events the
 * view sends back, and the state, rows and results that pass between them. MyCloudViewModel holds
 * the entries loaded and shown, the counts and the search. The row classes wrap a shown entry with
 * its index for the diffing adapter. loadMyCloudBooks fetches a page with the session token and
 * maps each SyncBookData to a Book2. It groups the books of one series or subscription into a
 * BookPack and hands a Result back through the callback.
 */
package unnamed

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncBookData
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** The My Cloud page as its presenter drives it. */
interface MyCloudView {
    fun getViewModel(): MyCloudViewModel
    fun getDisplayMode(): Int
    fun setDisplayMode(mode: Int)
    /**
     * In MyCloudFragment, a null title keeps the title shown before, and a null total shows the
     * title without a count.
     */
    fun updateHeader(title: String? = null, total: Int?)
    fun notifyBooksChanged()
    fun refreshPagination()
    fun showPage(page: Int)
    fun showEmptyView(show: Boolean)
    fun showTapToRetry(show: Boolean)
    fun showLoadMoreProgress(show: Boolean)
    fun showLoadingDialog(show: Boolean)
    fun showConfirmDialog(title: String, message: String, cancelLabel: String, confirmLabel: String, onConfirm: () -> Unit)
    fun showManageMyCloudDialog(onSelect: (ManageMyCloudAction) -> Unit)
    fun showOptionMenu(onSelect: (OptionMenuItem) -> Unit)
    fun showError(message: String)
    fun showNoInternet()
    fun onSessionExpired()
    fun handleEinkActionRequirementWiFi(onCancel: (() -> Unit)?, onConfirm: () -> Unit)
}

/** What the My Cloud page and its rows tell the presenter. */
interface MyCloudPresenterContract : IEinkViewPagerPresenter {
    fun attachView(view: MyCloudView)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    /**
     * Returns true when the presenter handled back; MyCloudFragment passes the press on otherwise.
     */
    fun onBackPressed(): Boolean
    fun onRefresh()
    fun onReload()
    fun onLoadMore()
    fun onSearch()
    fun onClearSearch()
    fun onPageChanged(page: Int)
    fun checkMyCloudSync(reloadIfEmpty: Boolean)
    fun onBooksRemoved(bookIdList: List<Int>)
    fun onClickManageMyCloud()
    fun onClickOptionMenu()
    fun onOptionMenuItemSelected(menuItem: OptionMenuItem): Boolean
    fun onClickFilter(view: View)
    fun onClickMenu(view: View)
    fun onClickShowTheOnePoint()
    fun onClickRecyclerViewItemTapToRetry()
    fun onClickBackItem(viewModel: MyCloudBackItem)
    fun onClickPackItem(viewModel: MyCloudPackItem)
    fun onClickRestorePack(viewModel: MyCloudPackItem)
    fun onClickDeletePack(viewModel: MyCloudPackItem)
    fun onClickRestoreBook(viewModel: MyCloudBookItem)
    fun onClickDeleteBook(viewModel: MyCloudBookItem)
}

/**
 * The state of the My Cloud page: the entries loaded (books and packs), the ones shown (a pack's
 * books while it is open), the counts the server gave and the search.
 */
class MyCloudViewModel {
    /**
     * Every entry loaded so far; displayedBooks is what the list shows, and the fragment observes
     * it to redraw.
     */
    private val allBooks = mutableListOf<Book2>()
    private val displayedBooks = MutableLiveData<List<Book2>>(emptyList())
    private val searchKeyword = MutableLiveData("")
    private val searchActive = ObservableBoolean(false)
    private val shouldLoad = MutableLiveData(false)
    /**
     * Null while no pack is open.
     */
    private var openedPackBooks: MutableList<Book2>? = null
    /**
     * Null until a page's counts arrive: the entries in all (a pack counts once) and the books in
     * all.
     */
    private var totalCount: Int? = null
    private var bookCount: Int? = null
    private var reloadRequired = false

    /**
     * Hands out the list itself, so callers change the stored entries directly.
     */
    fun getAllBooks() = allBooks
    fun getDisplayedBooks() = displayedBooks
    fun getSearchKeyword() = searchKeyword
    fun getSearchActive() = searchActive
    fun getShouldLoad() = shouldLoad
    fun getOpenedPackBooks() = openedPackBooks
    fun setOpenedPackBooks(books: MutableList<Book2>?) { openedPackBooks = books }
    fun getTotalCount() = totalCount
    fun setTotalCount(count: Int?) { totalCount = count }
    fun getBookCount() = bookCount
    fun setBookCount(count: Int?) { bookCount = count }
    fun isReloadRequired() = reloadRequired
    fun setReloadRequired(required: Boolean) { reloadRequired = required }
}

/** A row of the My Cloud list, at its position in the list shown. */
abstract class MyCloudItem(val book: Book2, private val position: Int) : IBaseAdapterItemWithDiffCallback {
    fun getPosition() = position

    /**
     * Rows are the same only for the very same Book2 object, so rows rebuilt from the same entries
     * still match.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is MyCloudItem && item.book === book

    /**
     * Contents compare by position alone, so a row is rebound when its index changes.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is MyCloudItem && item.position == position
}

class MyCloudBookItem(book: Book2, position: Int) : MyCloudItem(book, position) {
    override fun getLayoutId() = R.layout.recycler_view_item_my_cloud_book_list
}

class MyCloudPackItem(val pack: BookPack, position: Int) : MyCloudItem(pack, position) {
    fun getTitle(): String? = pack.bookName
    fun getBooks(): List<Book2> = pack.getSortedBooks()
    override fun getLayoutId() = R.layout.recycler_view_item_my_cloud_book_pack_list
}

/** The back entry at the top of an opened pack. */
class MyCloudBackItem(book: Book2, position: Int) : MyCloudItem(book, position) {
    override fun getLayoutId() = R.layout.recycler_view_item_my_cloud_back_list
}

/**
 * Labels for the fragment's option menu; the tapped index picks the item.
 */
sealed class MyCloudOptionMenuItem(override val title: String) : OptionMenuItem {
    object RestoreAll : MyCloudOptionMenuItem("Restore All")
    object DeleteAllFree : MyCloudOptionMenuItem("Delete all free books")
}

enum class ManageMyCloudAction(val title: String) {
    RestoreAll("Restore all books to My Shelf"),
    DeleteAllFree("Delete all free books")
}

sealed class MyCloudLoadFailure {
    object SessionExpired : MyCloudLoadFailure()
    /** The page holds no book (no result, or the list ended). */
    object NotFound : MyCloudLoadFailure()
    class Error(val message: String) : MyCloudLoadFailure()
}

/** A page of My Cloud: its entries (a series or magazine as one pack), the entries and books in all. */
class MyCloudBooksPage(private val books: List<Book2>, private val totalCount: Int, private val bookCount: Int) {
    fun getBooks() = books
    fun getTotalCount() = totalCount
    fun getBookCount() = bookCount
}

/**
 * Builds a Book2 from the sync record's id and copies the listed fields across by name.
 */
fun SyncBookData.toBook() = Book2(book_id).also {
    it.bookName = book_name
    it.author = author_name
    it.publisherId = publisher_id
    it.publisherName = publisher_name
    it.categoryId = category_id
    it.categoryName = category_name
    it.seriesId = series_id
    it.seriesName = series_name
    it.subsId = subs_id
    it.subsName = subs_name
    it.buyDate = buy_date
    it.priceBaht = price_baht
}

/** Loads the entries of My Cloud whose title or author holds [keyword], from entry [offset]. */
fun MyCloudManager.loadMyCloudBooks(keyword: String, offset: Int, callback: (Result<MyCloudLoadFailure, MyCloudBooksPage>) -> Unit) {
    // Without a token, the callback gets SessionExpired and no request is made.
    val token = Session.sessionHolder().token ?: return callback(asFailure(MyCloudLoadFailure.SessionExpired))
    // Error code 1 means an expired session; any other code becomes an Error with the server's
    // description.
    MyBookAPI.getMyCloudBooks(token, keyword, offset, { code, description ->
        callback(asFailure(if (code == 1) MyCloudLoadFailure.SessionExpired else MyCloudLoadFailure.Error(description)))
    }) { data ->
        hasNewVersionSync = false
        // Entries keep the server's order. A book with no series and no subscription is its own
        // entry, and the first book of each (seriesId, subsId) pair puts that pair's pack in its
        // place.
        val entries = mutableListOf<Book2>()
        val packs = mutableMapOf<Pair<Int, Int>, BookPack>()
        data.books.orEmpty().map { it.toBook() }.forEach { book ->
            if (book.seriesId == 0 && book.subsId == 0) {
                entries.add(book)
            } else {
                // Example: books A(0,0), B(5,0), C(0,0) and D(5,0) give the entries A, then pack 5
                // holding B and D, then C.
                packs.getOrPut(book.seriesId to book.subsId) {
                    // The pack's name is the series name, else the subscription name; its other
                    // fields come from the first book of the pair.
                    BookPack(book.seriesId, book.subsId, book.seriesName ?: book.subsName, book.publisherId, book.publisherName,
                        book.categoryId, book.categoryName, book.author).also { entries.add(it) }
                }.addBook(book)
            }
        }
        // No entries, which is also the case when the response has no book list, gives NotFound;
        // otherwise the counts pass through as the server gave them.
        callback(if (entries.isEmpty()) asFailure(MyCloudLoadFailure.NotFound) else asSuccess(MyCloudBooksPage(entries, data.total_count, data.book_count)))
    }
}

fun String?.orEmptyString(): String = this ?: ""
