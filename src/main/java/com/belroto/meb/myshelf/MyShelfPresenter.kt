/*
 * Builds the shelf list from the session's book manager. Series and subscription books are grouped
 * into packs, the entries are ordered by the sort setting, and each pack is flattened back into
 * its books. Each book is then paired with a download status string for the view. showBooks is the
 * single refresh path: bus events, resume, sync results, download callbacks and menu actions all
 * call it, and it also subscribes to the session's current download manager. attach and release
 * add and undo the bus and download subscriptions.
 */
package com.belroto.meb.myshelf

import android.view.View
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.myshelf.presenter.IBaseMyBookPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import java.io.File
import unnamed.Book2
import unnamed.BookFilePaths
import unnamed.BookMenu
import unnamed.BookNavigator
import unnamed.BookPack
import unnamed.BookshelfChangedEvent
import unnamed.BorrowExpired
import unnamed.ConfirmDownloadSize
import unnamed.DownloadEventListener
import unnamed.DownloadFailReason
import unnamed.DownloadManager
import unnamed.DownloadManagerListener
import unnamed.DownloadState
import unnamed.Downloader
import unnamed.EventBusHelper
import unnamed.EventSubscriber
import unnamed.ExpiredReason
import unnamed.NetworkUnavailable
import unnamed.ReadLimitReached
import unnamed.ResourceStrings
import unnamed.Session
import unnamed.ShelfManageAction
import unnamed.ShelfManageMenu
import unnamed.TokenNotFound

/**
 * The shelf: the books of the mybooks table (MyBookManager), series and magazines grouped into
 * packs, in the order of the sort setting; pull to refresh syncs them with the server. Tapping a
 * book that is not downloaded downloads it, with its progress on the row.
 */
class MyShelfPresenter(private val view: MyShelfView) : IBaseMyBookPresenter, DownloadManagerListener, DownloadEventListener {
    /**
     * Getters, so each use goes to the session's current managers.
     */
    private val bookManager get() = Session.bookManager()
    private val downloadManager: DownloadManager get() = Session.downloadManager()
    /**
     * The manager this presenter is registered on, compared by identity in showBooks.
     */
    private var attachedTo: DownloadManager? = null

    fun attach() {
        EventBusHelper.register(this)
    }

    fun release() {
        EventBusHelper.unregister(this)
        attachedTo?.removeListener(this)
        attachedTo = null
    }

    /**
     * Every book of the shelf, a pack's books one after the other: a series' issues in the series order
     * setting (the first issue first, or the latest first), another pack's in the pack's order.
     */
    fun shelfBooks(): List<Book2> {
        val books = bookManager.getBookListOrEmpty()
        // Insertion-ordered. Series books are keyed (seriesId, 0) and other pack books (0,
        // subsId), so a book with both ids lands in its series pack: seriesId 5, subsId 3 gives
        // key (5, 0).
        val packs = linkedMapOf<Pair<Int, Int>, BookPack>()
        val singles = mutableListOf<Book2>()
        books.forEach { book ->
            if (book.seriesId != 0 || book.subsId != 0) {
                packs.getOrPut(book.seriesId to if (book.seriesId != 0) 0 else book.subsId) {
                    // A pack takes its name and metadata from the first book with its key; later
                    // books only add themselves. The series name wins over the subscription name.
                    BookPack(book.seriesId, book.subsId, book.seriesName ?: book.subsName, book.publisherId, book.publisherName,
                        book.categoryId, book.categoryName, book.author)
                }.addBook(book)
            } else {
                singles.add(book)
            }
        }
        // Singles and packs sort together, each pack taking a single place in the order as one
        // Book2 entry.
        val entries: List<Book2> = (singles + packs.values).sortedWith(sortComparator())
        // Option 1 puts the latest issue first; any other value keeps the first issue first.
        val latestFirst = unnamed.SettingManager.getInstance().seriesSortOption == 1
        return entries.flatMap { entry ->
            (entry as? BookPack)?.let { pack ->
                if (pack.type == BookPack.SERIES_TYPE) pack.books.sortedBy { if (latestFirst) -it.seriesIssueId else it.seriesIssueId }
                else pack.getSortedBooks()
            } ?: listOf(entry)
        }
    }

    /**
     * Any option not listed falls back to recent-activity order.
     */
    private fun sortComparator(): Comparator<Book2> = when (unnamed.SettingManager.getInstance().sortOption) {
        unnamed.SortOption.SORT_BY_TITLE -> unnamed.TitleComparator()
        unnamed.SortOption.SORT_BY_AUTHOR -> unnamed.AuthorComparator()
        unnamed.SortOption.SORT_BY_PUBLISHER -> unnamed.PublisherComparator()
        unnamed.SortOption.SORT_BY_CATEGORY -> unnamed.CategoryComparator()
        unnamed.SortOption.SORT_BY_BOUGHT_DATE -> unnamed.BoughtDateComparator()
        else -> unnamed.RecentActivityComparator()
    }

    /**
     * The checks run in order. An existing file wins even over a failed or running downloader, and
     * a failed downloader beats an unfinished one. No file and no running downloader means not
     * downloaded. The percent is truncated: 42.9 shows as 42.
     */
    private fun statusOf(book: Book2): String {
        val downloader = downloadManager.findDownloader(book.bookId)
        return when {
            File(BookFilePaths.getFilePath(book)).exists() -> ResourceStrings.getString(R.string.myshelf_book_downloaded)
            downloader?.state == DownloadState.FAILED -> ResourceStrings.getString(R.string.myshelf_book_download_failed)
            downloader != null && !downloader.isFinished() -> ResourceStrings.getString(R.string.myshelf_book_downloading, downloader.percent.toInt())
            else -> ResourceStrings.getString(R.string.myshelf_book_not_downloaded)
        }
    }

    fun showBooks() {
        // Identity check, so repeated calls register this listener once. A different session
        // manager moves the registration over.
        if (attachedTo !== downloadManager) {
            attachedTo?.removeListener(this)
            attachedTo = downloadManager.also { it.addListener(this) }
        }
        view.showBooks(shelfBooks().map { ShelfBookItem(it, statusOf(it)) })
    }

    @EventSubscriber
    fun onBookshelfChanged(event: BookshelfChangedEvent) = showBooks()

    override fun onResume() = showBooks()

    override fun onRefresh() {
        // Refreshing stops and the list is rebuilt whether the sync succeeded or failed. Only an
        // Error failure supplies message text; other failures pass null into the string.
        bookManager.sync { result ->
            view.setRefreshing(false)
            result.onFail { view.showMessage(ResourceStrings.getString(R.string.myshelf_sync_failed, (it as? unnamed.SyncFailure.Error)?.message)) }
            showBooks()
        }
    }

    /**
     * Each row's view carries the book id as a tag. A missing or non-Int tag, or an id the manager
     * doesn't know, yields null, and the tap is ignored.
     */
    private fun bookOf(view: View): Book2? = (view.getTag(R.id.shelfBookId) as? Int)?.let { bookManager.getBook(it) }

    /** A downloaded book opens in the reader of its type; any other is downloaded. */
    override fun onBookClick(view: View) {
        val book = bookOf(view) ?: return
        if (File(BookFilePaths.getFilePath(book)).exists()) {
            bookManager.markBookOpened(book.bookId)
            (this.view as? Fragment)?.let { BookNavigator.openReader(it, bookManager.getFileType(book.bookId), book.bookId, false, true, null, null) }
            return
        }
        // The first attempt is unconfirmed, so the manager may ask for a size confirmation first.
        download(book, false)
    }

    private fun download(book: Book2, confirmed: Boolean) {
        bookManager.checkAndDownloadBook(book, confirmed, { reason -> view.showMessage(messageOf(reason)) }, { action ->
            if (action is ConfirmDownloadSize) {
                // The user's yes re-enters download with confirmed set. The size shows one
                // decimal: 12.34 becomes 12.3.
                view.confirmDownloadSize(
                    ResourceStrings.getString(R.string.download_with_mobile_network_description, "%.1f".format(action.requiredMb), "")
                ) { download(book, true) }
            }
        }) { showBooks() }
        // The list is rebuilt right after the request, and again in the completion callback.
        showBooks()
    }

    private fun messageOf(reason: DownloadFailReason): String = when (reason) {
        is ExpiredReason -> ResourceStrings.getString(R.string.myshelf_expired)
        ReadLimitReached -> ResourceStrings.getString(R.string.myshelf_read_limit)
        NetworkUnavailable -> ResourceStrings.getString(R.string.myshelf_no_network)
        TokenNotFound -> ResourceStrings.getString(R.string.myshelf_no_token)
        is DownloadFailReason.RequestFailed -> ResourceStrings.getString(R.string.myshelf_download_failed, reason.message)
    }

    /** The manage menu of a book: move it to My Cloud, delete its file. */
    override fun onMoreClick(view: View) {
        val book = bookOf(view) ?: return
        // Only MoveToCloud and DeleteFile are acted on below; any other action does nothing.
        val menu = ShelfManageMenu(false, false, false, false, BindableRecyclerViewAdapter())
        this.view.showManageMenu(book, menu) { item ->
            when (item.action) {
                ShelfManageAction.MoveToCloud -> bookManager.moveBooks(listOf(book), BookMenu.Bookshelf, BookMenu.Restore, {
                    this.view.showMessage(ResourceStrings.getString(R.string.myshelf_move_failed, it))
                }, { showBooks() })
                ShelfManageAction.DeleteFile -> {
                    bookManager.deleteBookFiles(book)
                    showBooks()
                }
                else -> {}
            }
        }
    }

    override fun onDownloadAdded(manager: DownloadManager, downloader: Downloader) {
        // Subscribes to each new downloader's progress, so its row's percentage keeps updating.
        downloader.addProgressCallback(this)
        showBooks()
    }

    override fun onDownloadFailed(manager: DownloadManager, downloader: Downloader, errorCode: Int, error_msg: String) = showBooks()

    override fun onDownloadFinished(manager: DownloadManager, downloader: Downloader) = showBooks()

    override fun onDownloadProgress(downloader: Downloader, percent: Double) {
        // After release clears attachedTo, progress no longer rebuilds the list.
        if (attachedTo != null) showBooks()
    }

    override fun onBackClick() {}

    override fun onLoadMore() {}

    override fun onClickShowTheOnePoint() {}

    override fun onRetry() = onRefresh()

    override fun onEditClick() {}
}
