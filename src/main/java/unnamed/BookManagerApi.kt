package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebSyncResponse
import java.util.Date

/** The user's books on this device and on the server, as the shelf, the download list and the reader use them. */
interface BookManagerApi {
    /**
     * Null means no book with this id is known here; callers must handle it.
     */
    fun getBook(bookId: Int): Book2?

    /** The name the download list gives to [getBook]. */
    fun findBook(bookId: Int): Book2? = getBook(bookId)

    /**
     * The return type is non-null, so with no books this gives an empty list rather than null.
     */
    fun getBookListOrEmpty(): List<Book2>
    fun isBookListEmpty(): Boolean
    fun isBookInDatabase(bookId: Int): Boolean
    fun clearBookMap()
    fun clearState()
    fun updateBookMapForBookId(bookId: Int, onNewBookFound: (book: Book2) -> Unit, onUpdatedBookFound: (book: Book2) -> Unit)

    fun getBookFileSizeMb(targetBook: Book2): Double
    fun getRemainingDownloadMb(targetBook: Book2): Double
    fun getBookFolderSizeMb(book: Book2): Double
    fun checkBookFiles(bookList: List<Book2>): Result<StorageSpaceChecker.NotEnoughSpace, StorageSpaceChecker.EnoughSpace>
    fun deleteBookFolder(bookId: Int)
    fun deleteBookFiles(book: Book2): Boolean
    fun isFileReady(bookId: Int): Boolean
    fun isFileTypeMatch(aBook: Book2, fileType: FileType): Boolean
    fun getFileType(bookId: Int): FileType
    fun getEpubAlterType(bookId: Int, targetFileType: FileType): AlterType
    fun updateBookUsingAlter(bookId: Int, usingAlterType: AlterType)

    fun isDownloadable(bookId: Int): Boolean
    fun isSample(bookId: Int): Boolean
    fun isBorrowExpired(book: Book2): Boolean
    fun isExpiredDate(dateStr: String?): Boolean

    fun getReadingProgress(book: Book2): Double
    fun isBookUnread(book: Book2): Boolean
    fun isBookFinished(book: Book2): Boolean
    fun markBookOpened(bookId: Int)
    fun updateReadingPosition(bookId: Int, page: Int, chapter: Int, newLastOpenDate: Date?)
    fun updateBookPosition(bookId: Int, page: Int, chapter: Int, pagePosition: String, newLastOpenDate: Date?)
    fun updatePdfPosition(bookId: Int, page: Int, newLastOpenDate: Date?)
    fun updateBookmarks(bookId: Int, bookmarks: List<Bookmark>)
    fun getBookmarks(bookId: Int): List<PdfBookmark>
    fun getToc(bookId: Int, onSucceed: (PDFToc) -> Unit)

    /** Asks the server for the book's last reading position and takes it when it is newer. */
    fun openBook(
        bookId: Int,
        onFail: (code: Int, exceptionMessage: String) -> Unit = { _, _ -> },
        onSuccess: (currentPagePdf: Int?, currentChapterEpub: Int?, currentPosistionEpub: Int?) -> Unit = { _, _, _ -> }
    )

    fun checkAndDownloadBook(
        book: Book2,
        confirmed: Boolean,
        onFail: (reason: DownloadFailReason) -> Unit,
        onRequireAction: (action: DownloadRequiredAction) -> Unit,
        onSuccess: (bookType: BookType) -> Unit
    )

    fun requestBookDownload(
        bookId: Int,
        timeout: Int,
        onFail: (title: String, message: String) -> Unit,
        onSuccess: (book: Book2, optKey: String, downloadPath: String, downloadPathSpare: String, shouldUpdateLib: Boolean) -> Unit
    )

    fun downloadBookSync(bookId: Int): BookDownloadStartMebSyncResponse
    fun downloadBookStruct(token: String, bookId: Int, onSuccess: (struct: String) -> Unit, onFail: (code: Int, reason: String, exception: Throwable?) -> Unit)
    fun isValidBookStructResponse(response: String): Boolean

    /**
     * shouldResetFlag defaults to false, so callers that leave it out, syncMyBooks among them,
     * never ask for the reset.
     */
    fun sync(shouldResetFlag: Boolean = false, onResult: (Result<SyncFailure, SyncSuccess>) -> Unit)
    /**
     * Gives the same kind of result as sync, but returns it from a coroutine instead of a
     * callback.
     */
    suspend fun syncSuspend(fullSync: Boolean): Result<SyncFailure, SyncSuccess>
    fun syncWithCloud(onFail: (msg: String) -> Unit, onSuccess: () -> Unit)
    fun syncAllBooks(onFail: (msg: String) -> Unit, onSuccess: () -> Unit)
    fun isSyncRunning(): Boolean
    fun pauseSync()
    fun resetNewEditionFlag()

    /**
     * onBookRemoved defaults to doing nothing, so callers that don't track single books may leave
     * it out.
     */
    fun moveBooks(
        bookList: List<Book2>,
        fromMenu: BookMenu,
        toMenu: BookMenu,
        onFail: (msg: String) -> Unit,
        onSuccess: () -> Unit,
        onBookRemoved: (book: Book2) -> Unit = {}
    )

    /** Whether the user may open the book of a site id: whether it is theirs (book detail, comments). */
    fun isAccessible(siteId: Int) = ServiceLocator.bookRepository.isOwned(siteId)

    /**
     * Reads the same cache as isAccessible: false for any book whose detail BookRepository hasn't
     * loaded yet, and for one whose last detail said it isn't owned.
     */
    fun isOwned(bookId: Int) = isAccessible(bookId)

    /** The shelf's sync, as My Cloud calls it. */
    fun syncMyBooks(onResult: (Result<SyncFailure, SyncSuccess>) -> Unit) = sync(onResult = onResult)

    /** Moves every book of My Cloud back to the shelf on the server. */
    fun restoreAllBooks(onFail: (msg: String) -> Unit, onSuccess: () -> Unit)

    /** Deletes the free books of My Cloud for good on the server. */
    fun deleteAllFreeBooks(onFail: (msg: String) -> Unit, onSuccess: () -> Unit)

    fun clearAllBooks(onSuccess: () -> Unit)
    fun clearBooksAndSucceed(onSuccess: () -> Unit)
}
