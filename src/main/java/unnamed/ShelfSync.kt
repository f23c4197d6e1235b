/*
 * Carries the shelf's sync with the server into the local mybooks table and the manager's book
 * map. IncrementalSyncTask fetches a page and hands it to the manager. The full and incremental
 * update tasks write a page's books row by row, reload them into the book map, remove the books
 * that left and report through their callbacks. SyncUpdateResultHandler closes the sync by setting
 * the state back to idle, with flags for what changed. Around these sit small adapters that turn
 * API callbacks into Result values or log failures, the server move of books between menus, the
 * set of My Cloud ids and the reader settings the shelf reads.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.OptKeyData
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import kotlinx.coroutines.CoroutineScope

/** Fetches page [pageNo] of the shelf's sync and hands it to the manager, which checks it first. */
class IncrementalSyncTask(
    private val manager: MyBookManager,
    private val pageNo: Int,
    private val mergedData: SyncMyBooksIncremental2.Data?,
    private val callback: (Result<SyncFailure, SyncSuccess>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val token = manager.getUserManager().token
        if (token == null) {
            callback(asFailure(SyncFailure.Error("Token not found")))
            return
        }
        // On the API's failure the state goes back to Idle before the callback, so whoever it
        // notifies sees the sync over; only the description is passed on. On success the page,
        // with pageNo and mergedData as given, goes to processSyncIncremental2Response together
        // with the same callback.
        MyBookAPI.syncMyBooksIncremental2(token, pageNo, { _, description ->
            manager.setSyncState(SyncState.Idle)
            callback(asFailure(SyncFailure.Error(description)))
        }) { page -> manager.processSyncIncremental2Response(pageNo, mergedData, page, callback) }
    }
}

/** Writes one synced book into mybooks: a new row, or the server's fields over the row there; true when new. */
internal fun writeSyncedBook(db: SQLiteDatabase, userName: String, data: SyncBookData, isActive: Boolean = true): Boolean {
    val values = android.content.ContentValues().apply {
        put("book_edition", data.book_edition); put("book_name", data.book_name); put("author", data.author_name)
        put("publisher_id", data.publisher_id); put("publisher_name", data.publisher_name)
        put("category_id", data.category_id); put("category_name", data.category_name)
        put("is_sample", if (data.is_sample) 1 else 0); put("book_filesize", data.book_filesize)
        put("sample_filesize", data.sample_filesize); put("page_count", data.page_count); put("buy_date", data.buy_date)
        put("file_type", data.file_type); put("series_id", data.series_id); put("series_name", data.series_name)
        put("series_issue_id", data.series_issue_id); put("subs_id", data.subs_id); put("subs_name", data.subs_name); put("expire_type", data.expire_type)
    }
    // The update runs first, matching the user and the book id bound as a string; if any row
    // changed, nothing is inserted and false comes back. A book already on the shelf therefore
    // keeps its own is_active and is_new, and only the server's fields change.
    if (db.update("mybooks", values, "user_name = ? AND book_id = ?", arrayOf(userName, "${data.book_id}")) > 0) return false
    // Reached only when no row matched: the key columns, is_active and is_new = 1 join the same
    // values and the row is inserted, so true means that no row had matched.
    values.put("user_name", userName)
    values.put("book_id", data.book_id)
    values.put("is_active", if (isActive) 1 else 0)
    values.put("is_new", 1)
    db.insert("mybooks", null, values)
    return true
}

/** Writes [books] into mybooks and reloads them into the book map; the new ones go to [onNew]. */
private fun applySyncedBooks(
    manager: MyBookManager,
    books: List<SyncBookData>,
    onProgressUpdate: (Int, Int) -> Unit,
    onNew: (Book2) -> Unit,
    onUpdated: (Book2) -> Unit
): List<Book2> {
    // Without a signed-in user name or an open database, nothing is written and an empty list
    // comes back, so the caller reports no new books.
    val userName = manager.getUserManager().user?.username ?: return emptyList()
    val db = DatabaseManager.getInstance().openDatabase() ?: return emptyList()
    val newBooks = mutableListOf<Book2>()
    books.forEachIndexed { index, data ->
        writeSyncedBook(db, userName, data)
        // Reloads the book just written. The first lambda collects it as new and tells onNew; the
        // second tells onUpdated and has the manager apply this page's reading position to it.
        manager.updateBookMapForBookId(data.book_id, { newBooks.add(it); onNew(it) }, {
            onUpdated(it)
            manager.applySyncedReadingPosition(it, data)
        })
        // Counts from 1: a page of 3 books reports (1, 3), (2, 3), (3, 3).
        onProgressUpdate(index + 1, books.size)
    }
    DatabaseManager.getInstance().closeDatabase()
    return newBooks
}

/** A full sync page: the shelf becomes what the server holds, books it no longer lists leave. */
class FullSyncTask(
    private val manager: MyBookManager,
    private val books: List<SyncBookData>,
    private val onUpdateFinished: (List<Book2>) -> Unit,
    private val onFail: (String) -> Unit,
    private val onProgressUpdate: (Int, Int) -> Unit,
    private val onUpdatedBookFound: (Book2) -> Unit,
    private val onUnchangedBookFound: (Book2) -> Unit,
    private val onNewBookFound: (Book2) -> Unit,
    private val version: String,
    private val onRemovedBookFound: (Book2) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The leaving books are worked out before anything is written, from the list as it
            // stood, so books this page adds are never among them. Example: the shelf holds 1, 2,
            // 3 and the page lists 2, 3, 4; 1 is removed and 4 is written as new.
            val listed = books.map { it.book_id }.toSet()
            val gone = manager.getBookListOrEmpty().map { it.bookId }.filterNot { it in listed }
            val newBooks = applySyncedBooks(manager, books, onProgressUpdate, onNewBookFound, onUpdatedBookFound)
            // removeBooks may hand back null; only real books reach onRemovedBookFound.
            manager.removeBooks(gone) { it?.let(onRemovedBookFound) }
            onUpdateFinished(newBooks)
        } catch (e: Exception) {
            onFail(e.message ?: e.toString())
        }
    }
}

/** An incremental sync page: its books are written, the deleted ones and those now in My Cloud leave the shelf. */
class IncrementalSyncUpdateTask(
    private val manager: MyBookManager,
    private val books: List<SyncBookData>,
    private val deletedBookIds: List<Int>,
    private val cloudBookIds: List<String>,
    private val onUpdateFinished: (List<Book2>) -> Unit,
    private val onFail: (String) -> Unit,
    private val onProgressUpdate: (Int, Int) -> Unit,
    private val onUpdatedBookFound: (Book2) -> Unit,
    private val onUnchangedBookFound: (Book2) -> Unit,
    private val onNewBookFound: (Book2) -> Unit,
    private val onRemovedBookFound: (Book2) -> Unit,
    private val version: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The page is written before the removals, so a book that is both in the page and on a
            // leave list is written and then removed.
            val newBooks = applySyncedBooks(manager, books, onProgressUpdate, onNewBookFound, onUpdatedBookFound)
            // Deleted ids and My Cloud ids are joined; cloud ids come as strings, and any that
            // does not parse as an Int is dropped. Only ids with a database row are kept, and
            // distinct stops an id in both lists from being removed twice. Example: deleted [5]
            // and cloud ["5", "7", "x"], with 7 not in the database, give [5].
            val leaving = (deletedBookIds + cloudBookIds.mapNotNull { it.toIntOrNull() }).filter { manager.isBookInDatabase(it) }
            manager.removeBooks(leaving.distinct()) { it?.let(onRemovedBookFound) }
            onUpdateFinished(newBooks)
        } catch (e: Exception) {
            onFail(e.message ?: e.toString())
        }
    }
}

/** Ends a sync: the state goes back to idle and the observers get the books it brought. */
class SyncUpdateResultHandler(
    private val manager: MyBookManager,
    private val callback: (Result<SyncFailure, SyncSuccess>) -> Unit,
    private val mergedData: SyncMyBooksIncremental2.Data,
    private val cloudBookIds: List<Int>
) : (Result<String, List<Book2>>) -> Unit {
    override fun invoke(result: Result<String, List<Book2>>) {
        // Both outcomes run inside UiScope.launchTask, with the state change before the callback.
        UiScope.launchTask {
            result.fold({ reason ->
                manager.setSyncState(SyncState.Idle)
                callback(asFailure(SyncFailure.Error(reason)))
            }, { books ->
                manager.setSyncState(SyncState.Idle, hasBookDelete = !mergedData.books_deleted.isNullOrEmpty() || cloudBookIds.isNotEmpty(),
                    hasBookUpdate = !mergedData.books_in_shelf.isNullOrEmpty(), hasNewBook = books.isNotEmpty())
                callback(asSuccess(SyncSuccess(books = books)))
            })
        }
    }
}

/** The sync job running now, if any. */
class SyncJobHolder(val job: kotlinx.coroutines.Job)

class RunWhenReadyCallback(private val block: () -> Unit) : () -> Unit {
    override fun invoke() = block()
}

class SyncAllBooksCallback(private val onFail: (String) -> Unit, private val onSuccess: () -> Unit) :
    (Result<CloudSyncFailure, CloudSyncSuccess>) -> Unit {
    override fun invoke(result: Result<CloudSyncFailure, CloudSyncSuccess>) {
        // A failure other than CloudSyncFailure.Error, such as InvalidToken or Timeout, is
        // reported by its class's simple name.
        result.fold({ onFail((it as? CloudSyncFailure.Error)?.message ?: it.javaClass.simpleName) }, { onSuccess() })
    }
}

/**
 * Turns a failure text into a failed Result of the type SyncUpdateResultHandler takes.
 */
class FullSyncFailHandler(private val callback: (Result<String, List<Book2>>) -> Unit) : (String) -> Unit {
    override fun invoke(reason: String) = callback(asFailure(reason))
}

class IncrementalSyncFailHandler(private val callback: (Result<String, List<Book2>>) -> Unit) : (String) -> Unit {
    override fun invoke(reason: String) = callback(asFailure(reason))
}

class OpenBookFailHandler(private val onFail: (Int, String) -> Unit) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) = onFail(code, message)
}

/**
 * The failure is only logged; nobody else is told and nothing is retried.
 */
object LastOpenDateFailHandler : (String) -> Unit {
    override fun invoke(reason: String) {
        AppHelper.logError("audio position not saved: $reason")
    }
}

object ClearAllFailHandler : (String) -> Unit {
    override fun invoke(reason: String) {
        AppHelper.logError("recent books not restored: $reason")
    }
}

object ClearBooksFailHandler : (String) -> Unit {
    override fun invoke(reason: String) {
        AppHelper.logError("recent books not deleted: $reason")
    }
}

/**
 * The error code is dropped; only the description reaches onFail.
 */
class ConfirmDeleteErrorHandler(private val onFail: (String) -> Unit) : (Int, String) -> Unit {
    override fun invoke(code: Int, description: String) = onFail(description)
}

class ConfirmDeleteSuccessHandler(private val onSuccess: (List<Int>) -> Unit) : (List<Int>) -> Unit {
    override fun invoke(ids: List<Int>) = onSuccess(ids)
}

class OptKeyFailHandler(private val onFail: (String) -> Unit) : (Int, String) -> Unit {
    override fun invoke(code: Int, description: String) = onFail(description)
}

/** Keeps the keys the server sent again, encrypted for this device, in their rows. */
class OptKeySuccessHandler(private val manager: MyBookManager, private val user: User, private val onSuccess: () -> Unit) :
    (List<OptKeyData>) -> Unit {
    override fun invoke(keys: List<OptKeyData>) {
        // Every key is written inside one Databases.write call. Each row's enc_optkey gets the key
        // as encryptOptKey returns it for this user, and the book getBook finds, if any, gets the
        // same value so memory matches the row. onSuccess runs once after the write, also for an
        // empty list.
        Databases.write { db ->
            keys.forEach { key ->
                val encoded = manager.encryptOptKey(key.opt_key, user)
                db.execSQL("UPDATE mybooks SET enc_optkey = ? WHERE user_name = ? AND book_id = ?;", arrayOf<Any?>(encoded, user.username, key.book_id))
                manager.getBook(key.book_id)?.encodedOptKey = encoded
            }
        }
        onSuccess()
    }
}

/** Ends a move of books on the server: books that left the shelf leave the device too. */
class MoveBooksCallback(
    private val manager: MyBookManager,
    private val onFail: (String) -> Unit,
    private val fromMenu: BookMenu,
    private val toMenu: BookMenu,
    private val onSuccess: () -> Unit,
    private val onBookRemoved: (Book2) -> Unit
) : (Result<String, List<Int>>) -> Unit {
    override fun invoke(result: Result<String, List<Int>>) {
        result.fold(onFail) { ids ->
            if (fromMenu == BookMenu.Bookshelf && toMenu != BookMenu.Bookshelf) {
                manager.removeBooks(ids) { it?.let(onBookRemoved) }
            }
            onSuccess()
        }
    }
}

/** Moves books between the shelf, My Cloud and the delete box on the server. */
class BookMoveService private constructor() {
    fun moveBooks(books: List<Book2>, fromMenu: BookMenu, toMenu: BookMenu, callback: (Result<String, List<Int>>) -> Unit) {
        // Without a token, the callback fails at once and no request is made.
        val token = Session.sessionHolder().token ?: return callback(asFailure("Token not found"))
        // Sends the book ids and the two menus' value codes; a failure keeps only its description.
        MyBookAPI.moveBooks(token, books.map { it.bookId }, fromMenu.value, toMenu.value, { _, description -> callback(asFailure(description)) }) {
            callback(asSuccess(it))
        }
    }

    companion object {
        /**
         * Built once, eagerly; with the constructor private, getInstance is the only way to a
         * BookMoveService.
         */
        private val instance = BookMoveService()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The table of contents the book row keeps; the store's GetBookToc is not asked here. */
class FetchTocAction(private val user: User, private val bookId: Int, private val onSucceed: (PDFToc) -> Unit, private val book: Book2) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Makes no request: onSucceed gets the toc already on the book, or PDFToc.EMPTY_TOC when it
     * has none, so it always runs.
     */
    override suspend fun invoke(scope: CoroutineScope) = onSucceed(book.toc ?: PDFToc.EMPTY_TOC)
}

/** The user's books in My Cloud: archived on the server, off the shelf. */
class MyCloudManager {
    /**
     * An ordered set: an id added twice is held once, and getBookIds lists the ids in the order
     * they were first added.
     */
    private val cloudBookIds = linkedSetOf<Int>()
    private val readyListeners = mutableListOf<() -> Unit>()

    /** Whether a sync moved books into My Cloud since its list was last loaded. */
    var hasNewVersionSync = false
    /**
     * Set by the first updateMyCloudWithData and never reset.
     */
    private var dataLoaded = false

    fun isReady() = true

    fun isDataLoaded() = dataLoaded

    /** Whether the user may rate a book: only once signed in. */
    fun isRatingEnabled(siteId: Int) = Session.isLoggedIn()

    fun addOnReadyListener(listener: () -> Unit) {
        readyListeners.add(listener)
    }

    fun getBookIds(): List<Int> = cloudBookIds.toList()

    /** Fetches the ids of the books in My Cloud. */
    fun syncMyCloud(callback: (Result<CloudSyncFailure, CloudSyncSuccess>) -> Unit) {
        val token = Session.sessionHolder().token ?: return callback(asFailure(CloudSyncFailure.InvalidToken))
        MyBookAPI.getMyCloudBooks(token, "", 0, { code, description ->
            callback(asFailure(if (code == 1) CloudSyncFailure.InvalidToken else if (code == -1) CloudSyncFailure.Timeout else CloudSyncFailure.Error(description)))
        }) { data ->
            updateMyCloudWithData(data.books.orEmpty())
            callback(asSuccess(CloudSyncSuccess))
        }
    }

    fun refreshAllBooks(callback: (Result<CloudSyncFailure, CloudSyncSuccess>) -> Unit) = syncMyCloud(callback)

    /** Takes the books a sync lists in My Cloud; gives their ids. */
    fun updateMyCloudWithData(books: List<SyncBookData>): List<Int> {
        dataLoaded = true
        // Ids are only added here and never cleared, so an id gone from the server's list stays
        // until removeBooks takes it out. The returned list holds every id given, in order,
        // including duplicates and ids already held.
        books.forEach { cloudBookIds.add(it.book_id) }
        return books.map { it.book_id }
    }

    fun moveBooksToCloud(bookIds: List<Int>) {
        // Any non-empty move sets the flag, and it stays set; an empty list leaves it as it was.
        hasNewVersionSync = hasNewVersionSync || bookIds.isNotEmpty()
        cloudBookIds.addAll(bookIds)
    }

    fun removeBooks(bookIds: List<Int>) {
        cloudBookIds.removeAll(bookIds.toSet())
    }
}

/** The reader's settings that the shelf reads: the preferred format, and whose reading position wins. */
class ReaderSettings {
    private val preferences get() = AppHelper.getContext().getSharedPreferences("reader_settings", Context.MODE_PRIVATE)

    /** 1 PDF, 2 EPUB, 0 as the book comes: the settings page's and the buy flow's choice. */
    fun getPreferredFileType() = Session.settings().preferredFileType()

    /** Whether the shelf keeps to this device and tells the server nothing. */
    fun isLocalOnly() = preferences.getBoolean("local_only", false)

    /**
     * With nothing stored, the server's date does not come first, but the server's position does.
     */
    fun isServerDateFirst() = preferences.getBoolean("server_date_first", false)

    fun isServerPositionFirst() = preferences.getBoolean("server_position_first", true)

    /** The EPUB reader's scroll mode (one long list instead of pages), the settings page's switch. */
    fun isScrollMode() = SettingManager.getInstance().isOptionEnabled(SettingMenu.VERTICAL_SCROLL_READER)
    fun setScrollMode(scrollMode: Boolean) = SettingManager.getInstance().setOptionEnabled(SettingMenu.VERTICAL_SCROLL_READER, scrollMode)
    /** Whether the reader shows pages (not the scroll mode). */
    fun isPagedMode() = !isScrollMode()
    fun isOrientationLocked() = preferences.getBoolean("orientation_locked", false)
    fun isKeepScreenOn() = SettingManager.getInstance().isOptionEnabled(SettingMenu.KEEP_SCREEN_ON)
    /** Whether the reading position goes to the server. */
    fun isPositionSynced() = !isLocalOnly()
    /** Page turns between two full refreshes of an e-ink screen. */
    fun getEinkRefreshPageCount() = SettingManager.getInstance().getRefreshPageCount(SettingMenu.REFRESH_PAGE_EPUB)
    /** Times the end-of-book panel is still to be shown; setShowEndOfBookPanel(false) stops it. */
    fun endOfBookPanelCount() = preferences.getInt("end_of_book_panel", 1)
    /**
     * Stores only 1 or 0, so endOfBookPanelCount reads back 1 or 0, or 1 when nothing was ever
     * written.
     */
    fun setShowEndOfBookPanel(show: Boolean) = preferences.edit().putInt("end_of_book_panel", if (show) 1 else 0).apply()

    companion object {
        // Returns a new object on each call; all state lives in preferences or SettingManager, so
        // every instance reads the same values.
        @JvmStatic fun getInstance() = ReaderSettings()
    }
}
