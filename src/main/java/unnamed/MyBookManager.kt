/*
 * Keeps the signed-in user's library as an in-memory map of Book2 objects, loaded lazily from the
 * mybooks table, and keeps that map, the table and the bookshelf display in step. Reading
 * positions come from the reader (updateReadingPosition, updateBookPosition, updatePdfPosition)
 * and from the server (openBook, applySyncedReadingPosition); each is written to the table,
 * mirrored onto the cached Book2 and announced with a ReadingProgressEvent. Download responses
 * pass through saveDownloadResponse, which inserts or updates the row and stores the encrypted opt
 * keys. Library sync is paged: sync registers observers, startIncrementalSync and
 * processSyncIncremental2Response fetch and merge pages, updateMyBookWithData applies the result,
 * and setSyncState publishes the phases. Without a signed-in user most methods write nothing and
 * return empty or default values.
 */
package unnamed

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import androidx.databinding.ObservableBoolean
import androidx.documentfile.provider.DocumentFile
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebSyncResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import com.belroto.meb.dataaccess.webservice.mybook.model.UserOpenBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.sumData
import com.belroto.meb.reader.model.ReadingDirection
import com.belroto.meb.util.NetworkUtil
import com.twmacinta.util.MD5
import java.io.File
import java.io.UnsupportedEncodingException
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * The collaborators are held for the manager's whole lifetime and handed out through
 * getUserManager, getSettingManager, getThemeManager, getMyCloudManager and getCollectionManager.
 * Several helper objects, such as MoveBooksCallback, FullSyncTask and IncrementalSyncTask, receive
 * this manager itself as a constructor argument.
 */
class MyBookManager(
    private val userManager: SessionHolder,
    private val myCloudManager: MyCloudManager,
    private val settingManager: ReaderSettings,
    private val themeManager: ThemeManager,
    private val collectionManager: CollectionManager
) :
    BookManagerApi {
    /**
     * Cache mapping book id to Book2 for the current user; null means not loaded yet. getBookMap
     * fills it on first use, and clearBookMap drops it so the next access reloads from the
     * database. The load returns null when no non-guest user is signed in, so the map stays null
     * and every access tries the load again.
     */
    private var bookMap: ConcurrentHashMap<Int, Book2>? = null
    /**
     * Thumbnail path per book id, filled as a side effect of both loaders. A path is stored only
     * when it is non-empty and is not the text null. This class never removes entries.
     */
    private val thumbnailPaths = TreeMap<Int, String>()
    /**
     * Books whose is_active column is 0 when the map is loaded. clearAllBooks and
     * clearBooksAndSucceed move exactly these off the bookshelf and then empty the list. Whether
     * the list is non-empty feeds the hasNewBook flag of sync state events. loadBookMapFromDB only
     * appends to it; clearState empties it.
     */
    private val recentlyAddedBooks = mutableListOf<Book2>()

    private var isSyncing = false

    private var syncJobHolder: SyncJobHolder? = null

    /**
     * Picks the sample or the full size through Book2's using* accessors, then converts bytes to
     * MB by dividing by 1,048,576 (1024 × 1024). For example, 5,242,880 bytes gives 5.0.
     */
    override fun getBookFileSizeMb(targetBook: Book2): Double {
        val bookLength =
            if (targetBook.isSample) targetBook.usingSampleFileSize else targetBook.usingBookFileSize

        return bookLength.toDouble() / 1.048576E06
    }

    /**
     * Mirrors whether syncState is a Progress state. setSyncState keeps the two in step,
     * isSyncRunning reads this one, and as an ObservableBoolean it can be bound directly in
     * data-binding layouts.
     */
    private val syncStateObservable = ObservableBoolean(false)
    /**
     * Current phase of the library sync. sync starts new work only while this is Idle, so every
     * path that ends a run has to set Idle again; otherwise later sync calls only add observers.
     */
    private var syncState: SyncState = SyncState.Idle
    /**
     * Callbacks waiting for the outcome of the current sync. Every sync call adds one, even while
     * a run is already going, and executeAllPendingSyncResult delivers the result to all of them.
     * Because this is a set, adding the same function object twice keeps a single entry.
     */
    private val bookObservers = mutableSetOf<(Result<SyncFailure, SyncSuccess>) -> Unit>()

     /**
      * True when the main file type equals fileType or, if an alternative format is available,
      * when the alternative type does. A book with a PDF main file and an EPUB alternative
      * therefore matches both PDF and EPUB.
      */
     override fun isFileTypeMatch(aBook: Book2, fileType: FileType): Boolean {
        val ft = aBook.fileType?.toFileType()
        var isFileTypeIsMatch = ft == fileType
        if (!isFileTypeIsMatch && aBook.isAlterAvailable) {
            val altFt = aBook.alterFileType?.toFileType()
            isFileTypeIsMatch = altFt == fileType
            if (isFileTypeIsMatch) {
                return true
            }
        }
        return isFileTypeIsMatch
    }

     /**
      * Looks in the cached map through getBook, so the first call may load the whole map from the
      * database.
      */
     override fun isBookInDatabase(bookId: Int) = getBook(bookId) != null

     /**
      * Returns a percentage for the format the book currently uses, normally from 0 to 100, or
      * -1.0 when it cannot be worked out (unknown type, no pages, no chapters). Each format keeps
      * its position in different Book2 fields, so each format has its own helper. isBookUnread and
      * isBookFinished compare against this value.
      */
     override fun getReadingProgress(book: Book2): Double {
        return when (book.usingFileType.toFileType()) {
            FileType.PDF -> calculatePdfProgress(
                book.currentPagePdf,
                book.usingPageCount,
                book.readingDirection
            )

            FileType.EPUB -> calculateEpubProgress(
                book.currentPositionEpub,
                book.currentChapterEpub,
                book.chapterCountEpub
            )

            FileType.AUDIO -> {
                calculateAudioProgress(
                    book.currentSecAudio,
                    book.currentChapterAudio,
                    book.audioBookChapters ?: emptyList()
                )
            }

            else -> -1.0
        }
    }

    /**
     * Pages are zero-based. In normal direction page p counts as (p + 1) / pageCount, so with 200
     * pages index 49 gives 25.0. In INVERT direction reading starts at the last index, so page p
     * counts as (pageCount - p) / pageCount; with 200 pages index 149 gives 25.5.
     */
    private fun calculatePdfProgress(currentPage: Int, pageCount: Int, readingDirection: ReadingDirection): Double {
        // Without pages the progress is unknown
        if (pageCount <= 0) return -1.0

        if (readingDirection == ReadingDirection.INVERT) {
            // The starting page of an inverted book counts as 0% rather than 1 / pageCount, so an
            // untouched book reads as unread.
            if (currentPage == pageCount - 1) return 0.0
            return ((pageCount - currentPage) * 100.0) / pageCount.toDouble()
        } else {
            // Index 0 is forced to 0%; without this, page 0 of a 10-page book would already show
            // 10% and isBookUnread would report false.
            if (currentPage == 0) return 0.0
            return ((currentPage + 1) * 100.0) / pageCount.toDouble()
        }
    }

    /**
     * Each chapter is an equal share of 100%, and the in-chapter position adds a fraction scaled
     * by 1/10000, so a position of 10000 is worth one whole chapter. With 10 chapters, chapter 3
     * and position 5000: 3 × 100 / 10 = 30, plus (5000 × 100 / 10) / 10000 = 5, giving 35.0.
     */
    private fun calculateEpubProgress(
        currentPage: Int,
        currentChapter: Int,
        chapterCount: Int
    ): Double {
        return if (chapterCount <= 0) {
            -1.0
        } else {
            ((currentChapter.toDouble() * 100.0) / chapterCount.toDouble()) + (((currentPage.toDouble() * 100.0) / chapterCount.toDouble()) / 10000.0)
        }
    }

    /**
     * Sorts the chapters by sequence_no, finds the 1-based sequence of the current chapter_id, and
     * adds the durations of all chapters with a lower sequence_no to the seconds already played.
     * Example: three chapters of 100, 200 and 300 s with sequence_no 1 to 3, current chapter the
     * second, 50 s in: weight = 50 + 100 = 150, total = 600, progress 25.0. The list index is
     * compared against sequence_no, so the result holds only while sequence numbers run 1, 2, 3
     * without gaps.
     */
    private fun calculateAudioProgress(
        currentSec: Int,
        currentChapter: Int,
        audioChapters: List<AudioChapterListBookDownloadStartMebResponse>
    ): Double {
        if (audioChapters.isEmpty()) {
            return -1.0
        } else {
            val sortedChapter =
                audioChapters.sortedWith(compareBy { it.sequence_no })
            // indexOf gives -1 for an unknown chapter id, so sequence becomes 0, no earlier
            // chapter is added, and only currentSec counts.
            val sequence = sortedChapter.map { it.chapter_id }.indexOf(currentChapter) + 1
            var weight = currentSec
            var totalPlayTime = 0
            for (n in sortedChapter) {
                if (n.sequence_no < sequence) {
                    weight += n.duration
                }
                totalPlayTime += n.duration
            }

            val progress: Double =
                if (totalPlayTime > 0) (weight.toDouble() * 100.0) / totalPlayTime.toDouble() else -1.0
            return progress
        }
    }

     /**
      * Drops only the cache. The next getBook, getBookList or similar call reloads everything from
      * the database for whichever user is signed in then.
      */
     override fun clearBookMap() {
        bookMap = null
    }

     /**
      * Checks only that the body starts like a JSON object with a quoted key. The first 21
      * characters, with spaces and newlines removed, must contain {". An empty body or one
      * starting with < fails, and the rest of the body is not parsed.
      */
     override fun isValidBookStructResponse(response: String): Boolean {
        if (response.isEmpty()) {
            return false
        } else {
            val responseHead = response.take(21).replace(" ", "").replace("\n", "")
            return responseHead.contains("{\"")
        }
    }

     fun getCollectionManager() = collectionManager

     /**
      * Expected full size minus the bytes already in the book's folder, both in MB. It equals the
      * full size when no user is signed in, because the folder size is then 0.0, and it goes
      * negative if the folder holds more than the expected size.
      */
     override fun getRemainingDownloadMb(targetBook: Book2): Double {
        return getBookFileSizeMb(targetBook) - getBookFolderSizeMb(targetBook)
    }

     /**
      * The folder is the sdcard path followed by the user name and the book id, the same layout
      * getBookFolder builds. The size in bytes comes from Book2.getBookFolderSize and is converted
      * with the same 1,048,576 divisor.
      */
     override fun getBookFolderSizeMb(book: Book2): Double {
        userManager.user?.username?.let {
            val folder = GlobalVariables.getCurrentSdcardPath() + it + File.separator + book.bookId
            return book.getBookFolderSize(File(folder)).toDouble() / 1.048576E06
        }

        return 0.0
    }

    /**
     * Removes the folder BookPaths gives for the id. removeBooks calls this right after
     * removeBookFolder, so both the BookPaths location and the per-user folder are cleared.
     */
    override fun deleteBookFolder(bookId: Int) {
        val folder = BookPaths.getBookFolderPath(bookId)

        val targetFolder = File(folder)
        if (targetFolder.exists()) {
            GlobalVariables.deleteFolder(targetFolder)
        }
    }

    /**
     * Stores an EPUB-style position: page goes to current_page, chapter to current_chapter, and
     * current_page_position is cleared. The last-open date is written only when newLastOpenDate is
     * given, into the column of the format in use. Afterwards the cached Book2 is updated and a
     * ReadingProgressEvent is posted, even when no user is signed in and the table was left alone.
     */
    override fun updateReadingPosition(
        bookId: Int,
        page: Int,
        chapter: Int,
        newLastOpenDate: Date?
    ) {
        // Fetched before the update because its alter flag picks the date column. For a book that
        // is not cached, the row is still updated using the main column, but no event is posted.
        val targetBook = getBook(bookId)

        val user = userManager.user
        // Formatted once so the SQL argument and the cached usingLastOpenDate hold exactly the
        // same text.
        val lastOpenDateStr: String? = newLastOpenDate?.let {
            DateFormats.lastOpenDateFormat().format(it)
        }

        if (user != null) {
            // When Databases.open yields null, nothing is written, but Databases.close below still
            // runs whenever a user is signed in.
            Databases.open()?.let {
                if (newLastOpenDate != null) {
                    val tbBook = "mybooks"

                    // The main and alternative formats keep separate last-open dates, so reading
                    // one format leaves the other's date unchanged.
                    val lastOpenDateCol = if (targetBook?.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER) {
                            "last_open_date_alter"
                        } else {
                            "last_open_date"
                        }

                    try {
                        var sql = "UPDATE $tbBook"
                        // bookId, page and chapter are Ints written into the statement text; the
                        // date and user name are bound through the ? arguments in that order.
                        sql += " SET current_page = $page, current_chapter = $chapter, current_page_position = \"\", $lastOpenDateCol = ?"
                        sql += " WHERE user_name = ? AND book_id = $bookId;"

                        it.execSQL(
                            sql,
                            arrayOf(lastOpenDateStr, user.username)
                        )
                    } catch (e: SQLException) {
                        // A failed update is only logged. The cache below is updated anyway, so
                        // memory and table can differ until the map is reloaded.
                        e.printStackTrace()
                    }
                } else {
                    val dbName = "mybooks"

                    try {
                        var sql = "UPDATE $dbName"
                        sql += " SET current_page = $page, current_chapter = $chapter, current_page_position = \"\""
                        sql += " WHERE user_name = ? AND book_id = $bookId;"

                        it.execSQL(
                            sql,
                            arrayOf(user.username)
                        )
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }
                }
            }

            Databases.close()
        }

        targetBook?.let {
            // Both currentPage and currentPositionEpub receive page, matching how the loaders
            // derive currentPositionEpub from current_page.
            it.currentPage = page
            it.currentPositionEpub = page
            it.currentChapterEpub = chapter
            lastOpenDateStr?.let { dateStr ->
                it.usingLastOpenDate = dateStr
            }

            // Progress is computed after the fields change, so listeners get the new percentage.
            EventPublisher.post(ReadingProgressEvent(bookId, getReadingProgress(it)))
        }

        // Marks the bookshelf stale. Unlike refreshBookStates, this does not call
        // refreshBookshelf.
        GlobalVariables.invalidateBookshelf()
    }

     /**
      * Serialises all bookmarks into one string. The prefix is pdf# when every item is a
      * PdfBookmark, which includes an empty list because all is true over no items; otherwise it
      * is epub#. The items follow, joined by commas through BookmarkStringTransform. getBookmarks
      * reads back only the pdf# form. Nothing is written without a signed-in user.
      */
     override fun updateBookmarks(bookId: Int, bookmarks: List<Bookmark>) {
        userManager.user?.let {
            val flag = bookmarks.all { bookmark -> bookmark is PdfBookmark }
            val prefix = if (flag) {
                "pdf#"
            } else {
                "epub#"
            }

            val bookmarkStr = bookmarks.joinToString(separator = ",", prefix = prefix, transform = BookmarkStringTransform)

            Databases.write(block = UpdateBookmarksAction(bookmarkStr, it, bookId))
        }
    }

    /**
     * Decides whether targetFileType is served by the book's alternative file (ALTER) or its main
     * file (MAIN). The choice is stored through updateBookUsingAlter when no decision is recorded
     * yet or the format in use differs from the target. A book with main PDF and alternative EPUB
     * yields ALTER for EPUB and MAIN for PDF. The result is NONE when the alternative type is
     * UNKNOWN, and UNKNOWN when the book is not found even after openBook.
     */
    override fun getEpubAlterType(bookId: Int, targetFileType: FileType): AlterType {
        var targetBook = getBook(bookId)

        if (targetBook == null) {
            // On a cache miss, openBook(bookId) is called and the lookup is repeated once.
            openBook(bookId)
            targetBook = getBook(bookId)
        }

        return if (targetBook != null) {
            val alterFt = targetBook.alterFileType?.toFileType()
            // A null alterFileType gives a null alterFt, which is not UNKNOWN, so such a book goes
            // on to the MAIN/ALTER branch and gets MAIN.
            if (alterFt == FileType.UNKNOWN) {
                return AlterType.NONE
            } else {
                val usingType = if (alterFt == targetFileType) {
                    AlterType.ALTER
                } else {
                    AlterType.MAIN
                }

                val prefFt = targetBook.usingFileType?.toFileType()
                // When a decision exists and the format in use already equals the target, the
                // stored choice is returned as it is and nothing is written.
                val needUpdatePref = if (targetBook.isUsingAlterHasDecision()) {
                    if (prefFt == targetFileType) {
                        return usingType
                    } else {
                        true
                    }
                } else {
                    true
                }

                if (needUpdatePref) {
                    updateBookUsingAlter(bookId, usingType)
                }

                return usingType
            }
        } else {
            AlterType.UNKNOWN
        }
    }

     /**
      * False for unknown books, for samples, and for borrows whose expiry has passed.
      */
     override fun isDownloadable(bookId: Int): Boolean {
        return getBook(bookId)?.let {
            !it.isSample && !isBorrowExpired(it)
        } ?: kotlin.run {
            false
        }
    }

     override fun isSample(bookId: Int): Boolean {
        return getBook(bookId)?.isSample ?: false
    }

     /**
      * A null expiry date becomes an empty string, which isExpiredDate treats as never expiring.
      */
     override fun isBorrowExpired(book: Book2): Boolean {
        val expDate = book.borrowExpiredDate ?: ""
        return isExpiredDate(expDate.trim())
    }

     /**
      * Null, empty and the text null (in any case) mean no expiry. A value that parses as a
      * date-time is compared with server time through ServerTime and counts as expired from that
      * instant on. Anything else is handed to isExpiredByDate as a plain date.
      */
     override fun isExpiredDate(dateStr: String?): Boolean {
        if (dateStr.isNullOrEmpty() || "null".equals(dateStr, true)) {
            return false
        }

        val parsedDate = DateTimeUtils.parseDateTime(dateStr)
        return if (parsedDate != null) {
            return ServerTime.timeUntil(parsedDate) <= 0L
        } else {
            isExpiredByDate(dateStr)
        }
    }

     /**
      * Forces the map load when needed. It is also true when no user is signed in, because the
      * list is then empty.
      */
     override fun isBookListEmpty(): Boolean {
        return getBookListOrEmpty().isEmpty()
    }

     /**
      * 0 when no user is signed in or when userId is not a number.
      */
     private fun getUserId(): Int {
        var uid = 0
        userManager.user?.let {
            uid = it.userId.toIntOrNull() ?: 0
        }

        return uid
    }

     /**
      * Returns the format the reader should open. For a book with an alternative format and no
      * recorded choice, it first settles one. A preferred type of 1 means PDF and 2 means EPUB;
      * any other value falls back to EPUB under Constants.PREFER_EPUB or else to the book's main
      * file type. getEpubAlterType stores that choice. The answer is then read from usingFileType,
      * which follows the stored choice. Books that cannot be found give UNKNOWN.
      */
     override fun getFileType(bookId: Int): FileType {
        var bookPath = FileType.UNKNOWN
        var targetBook = getBook(bookId)

        if (targetBook == null) {
            openBook(bookId)
            targetBook = getBook(bookId)
        }

        if (targetBook != null) {
            if (targetBook.isAlterAvailable) {
                if (!targetBook.isUsingAlterHasDecision()) {
                    val menuPath = settingManager.getPreferredFileType()
                    val prefBookType = when(menuPath) {
                        1 -> {
                            FileType.PDF
                        }
                        2 -> {
                            FileType.EPUB
                        }
                        else -> {
                            NumberUtils.orElse(
                                NumberUtils.takeIfTrue(Constants.PREFER_EPUB, FileType.EPUB),
                                NumberUtils.orEmpty(targetBook.fileType).toFileType()
                            )
                        }
                    }

                    getEpubAlterType(targetBook.bookId, prefBookType)
                }
            }

            bookPath = targetBook.usingFileType.toFileType()
        }

        return bookPath
    }

    /**
     * Fetches the server's reading state for the book. The server's PDF page or EPUB position is
     * adopted when resolveReadingDate judges it newer than the local last-open date, and onSuccess
     * then gets whatever the cache holds. Server PDF pages are 1-based while the cache is 0-based,
     * so one is subtracted before storing and added back for onSuccess. Without a token, onFail
     * gets code -3 at once and no request is made.
     */
    override fun openBook(
        bookId: Int,
        onFail: (code: Int, exceptionMessage: String) -> Unit,
        onSuccess: (currentPagePdf: Int?, currentChapterEpub: Int?, currentPosistionEpub: Int?) -> Unit
    ) {
        val token = userManager.token
        if (token == null) {
            onFail(-3, "Token not found")
            return
        }

        MyBookAPI.userOpenBook(
            token,
            bookId,
            4000,
            OpenBookFailHandler(onFail)
        ) { data: UserOpenBookData ->
            if (!isBookInDatabase(bookId)) {
                // A book that is not cached yet goes through openBook(bookId) before the lookup
                // below.
                openBook(bookId)
            }

            val currentBook = getBook(bookId)
            val serverDate = DateTimeUtils.parseDateTime(data.server_datetime)
            val pdfDate = data.reading_pdf_date?.let {
                DateTimeUtils.parseIsoDate(
                    it
                )
            }
            val epubDate = data.reading_epub_date?.let {
                DateTimeUtils.parseIsoDate(
                    it
                )
            }

            // Server values win. When the server sends none, the cached values are used instead,
            // with the PDF page shifted to 1-based so all values share the server's numbering.
            val currentPagePdf = data.current_page_pdf ?: if (currentBook == null) null else currentBook.currentPagePdf + 1
            val currentChapterEpub = data.current_chapter_epub ?: if (currentBook == null) null else currentBook.currentChapterEpub
            val currentPositionEpub = data.current_position_epub ?: if (currentBook == null) null else currentBook.currentPositionEpub

            val userName: String? = getUserManager().user?.username

            if (currentBook != null && userName != null) {
                var savedBookType = ""
                var lastOpenDate: Date? = null

                // Reads the stored last-open date and the file type code of the format in use.
                // With several matching rows the last one wins; with none, both keep their
                // defaults and the position is never adopted.
                val cursor: Cursor? = DatabaseManager.getInstance().openDatabase()?.rawQuery(
                    "SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;",
                    arrayOf(userName, "${currentBook.bookId}")
                )

                if (cursor != null) {
                    var lastOpenDateCol = "last_open_date"
                    var bookTypeCol = "file_type"

                    if (currentBook.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER) {
                        lastOpenDateCol = "last_open_date_alter"
                        bookTypeCol = "alter_file_type"
                    }

                    cursor.moveToFirst()

                    while (!cursor.isAfterLast) {
                        lastOpenDate = DateTimeUtils.parseDateTime(cursor.getString(cursor.getColumnIndex(lastOpenDateCol)))
                        savedBookType = cursor.getString(cursor.getColumnIndex(bookTypeCol))
                        cursor.moveToNext()
                    }

                    cursor.close()
                }

                DatabaseManager.getInstance().closeDatabase()

                // A missing date becomes the epoch, which resolveReadingDate treats as a book
                // never opened locally.
                val storedOpenDate = lastOpenDate ?: Date(0L)

                // The stored file_type code chooses between the PDF path and the EPUB path. Any
                // other code leaves the positions as they are.
                if ("meb" == savedBookType && currentPagePdf != null) {
                    val readingDate = resolveReadingDate(serverDate, pdfDate, storedOpenDate)
                    readingDate?.let {
                        updatePdfPosition(bookId, currentPagePdf - 1, readingDate)
                    }
                } else if ("mpub" == savedBookType && currentPositionEpub != null && currentChapterEpub != null) {
                    val readingDate = resolveReadingDate(serverDate, epubDate, storedOpenDate)
                    readingDate?.let {
                        // At chapter 0 the position is reset to 0; applySyncedReadingPosition
                        // follows the same rule.
                        val posTmp = if (currentChapterEpub == 0) {
                            0
                        } else {
                            currentPositionEpub
                        }

                        updateReadingPosition(bookId, posTmp, currentChapterEpub, readingDate)
                    }
                }
            }

            // Reports the cache after any update, so the caller sees either the adopted server
            // position or the local one, with the PDF page made 1-based. All values are null when
            // the book is still unknown.
            val updatedBook = getBook(bookId)
            updatedBook?.let {
                onSuccess(
                    it.currentPagePdf + 1,
                    it.currentChapterEpub,
                    it.currentPositionEpub
                )
            } ?: kotlin.run {
                onSuccess(
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Decides whether the server's reading date should replace the local position. The local
     * last-open time is shifted by the server-minus-device clock offset before comparing. A
     * reading date later than the adjusted local date is returned; an earlier one gives null.
     * Without a server or reading date, a book never opened locally (epoch date) gets the current
     * time so that the server position is still adopted. In every other case null means keep the
     * local position.
     */
    private fun resolveReadingDate(serverDate: Date?, readingDate: Date?, lastOpenDate: Date): Date? {
        val now = DateTimeUtils.now()
        if (readingDate != null && serverDate != null) {
            val serverOffset = serverDate.time - now.time
            if (readingDate.time > lastOpenDate.time + serverOffset) {
                return readingDate
            }
        } else if (lastOpenDate.time == 0L) {
            return now
        }

        return null
    }

     /**
      * Same flow as updateReadingPosition, but current_page_position receives pagePosition as a
      * bound argument instead of being cleared. The argument order is pagePosition, then the date
      * when present, then the user name.
      */
     override fun updateBookPosition(
        bookId: Int,
        page: Int,
        chapter: Int,
        pagePosition: String,
        newLastOpenDate: Date?
    ) {
        val targetBookLocal = getBook(bookId)

        val user = userManager.user
        val lastOpenDateStr: String? = newLastOpenDate?.let {
            DateFormats.lastOpenDateFormat().format(it)
        }

        if (user != null) {
            Databases.open()?.let {
                if (newLastOpenDate != null) {
                    val tbName = "mybooks"
                    val lastOpenDateCol = if (targetBookLocal?.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER) {
                        "last_open_date_alter"
                    } else {
                        "last_open_date"
                    }

                    try {
                        var sql = "UPDATE $tbName"
                        sql += " SET current_page = $page, current_chapter = $chapter, current_page_position = ?"
                        sql += ", $lastOpenDateCol = ? WHERE user_name = ? AND book_id = $bookId;"

                        it.execSQL(
                            sql,
                            arrayOf(pagePosition, lastOpenDateStr, user.username)
                        )
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }
                } else {
                    val tbName = "mybooks"

                    try {
                        var sql = "UPDATE $tbName"
                        sql += " SET current_page = $page, current_chapter = $chapter, current_page_position = ?"
                        sql += " WHERE user_name = ? AND book_id = $bookId;"

                        it.execSQL(
                            sql,
                            arrayOf(pagePosition, user.username)
                        )
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }
                }
            }

            Databases.close()
        }

        targetBookLocal?.let {
            it.currentPage = page
            it.currentPositionEpub = page
            it.currentChapterEpub = chapter
            lastOpenDateStr?.let { dateStr ->
                it.usingLastOpenDate = dateStr
            }

            EventPublisher.post(ReadingProgressEvent(bookId, getReadingProgress(it)))
        }

        GlobalVariables.invalidateBookshelf()
    }

    /**
     * Writes only current_page and, when a date is given, the last-open date of the format in use.
     * The SET clause and argument list are built together so the ? placeholders and the values
     * stay in the same order: date first, then user name. In the cache, page goes to currentPage
     * and currentPagePdf; the EPUB fields are left alone.
     */
    override fun updatePdfPosition(bookId: Int, page: Int, newLastOpenDate: Date?) {
        val targetBook = getBook(bookId)

        val user = userManager.user
        val lastOpenDateStr: String? = newLastOpenDate?.let {
            DateFormats.lastOpenDateFormat().format(it)
        }

        if (user != null) {
            Databases.open()?.let {
                val tbBook = "mybooks"
                var sql = "UPDATE $tbBook SET"
                sql += " current_page = $page"
                val args = mutableListOf<String>()

                lastOpenDateStr?.let { dateStr ->
                    val lastOpenDateCol = if (targetBook?.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER) {
                        "last_open_date_alter"
                    } else {
                        "last_open_date"
                    }

                    sql += ", $lastOpenDateCol = ?"
                    args.add(dateStr)
                }

                sql += " WHERE user_name = ? AND book_id = $bookId;"
                // The user name is added last because its placeholder comes after the optional
                // date placeholder.
                args.add(user.username)

                try {
                    it.execSQL(sql, args.toTypedArray())
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }

            Databases.close()
        }

        targetBook?.let {
            it.currentPage = page
            it.currentPagePdf = page
            lastOpenDateStr?.let { dateStr ->
                it.usingLastOpenDate = dateStr
            }

            EventPublisher.post(ReadingProgressEvent(bookId, getReadingProgress(it)))
        }

        GlobalVariables.invalidateBookshelf()
    }

    /**
     * For each id, this deletes the per-user folder and the BookPaths folder, removes the book
     * from the cache, and gives onBookRemoved the removed Book2, or null when it was not cached;
     * the bookshelf is refreshed after each one. Then one BooksRemovedEvent is posted and all rows
     * are deleted in one statement. Null or empty input does nothing. Without a signed-in user the
     * rows stay, although files and cache entries are already gone.
     */
    fun removeBooks(list: List<Int>?, onBookRemoved: (Book2?) -> Unit) {
        if (list != null && list.isNotEmpty()) {
            for (bookId in list) {
                removeBookFolder(bookId)
                deleteBookFolder(bookId)
                notifyBookRemoved(bookId, onBookRemoved)
            }

            EventPublisher.post(BooksRemovedEvent(list))

            userManager.user?.username?.let {
                var deleteSQL = "DELETE FROM mybooks WHERE user_name = ? AND book_id IN ("
                // The Int ids are joined with ", " into the IN list; only the user name is bound.
                deleteSQL += "${list.joinToString()});"
                GlobalVariables.logInfo("Check", "sql $deleteSQL")
                Databases.write(block = DeleteBooksAction(deleteSQL, it))
            }
        }
    }

    /**
     * The move itself is done by BookMoveService. MoveBooksCallback receives this manager, both
     * menus and all three callbacks, and turns the outcome into calls to them.
     */
    override fun moveBooks(
        bookList: List<Book2>,
        fromMenu: BookMenu,
        toMenu: BookMenu,
        onFail: (msg: String) -> Unit,
        onSuccess: () -> Unit,
        onBookRemoved: (book: Book2) -> Unit
    ) {
        BookMoveService.getInstance().moveBooks(
            bookList,
            fromMenu,
            toMenu,
            MoveBooksCallback(
                this,
                onFail,
                fromMenu,
                toMenu,
                onSuccess,
                onBookRemoved
            )
        )
    }

    override fun restoreAllBooks(onFail: (msg: String) -> Unit, onSuccess: () -> Unit) =
        moveAllCloudBooks(MyBookAPI::restoreAllBooks, onFail, onSuccess)

    override fun deleteAllFreeBooks(onFail: (msg: String) -> Unit, onSuccess: () -> Unit) =
        moveAllCloudBooks(MyBookAPI::deleteAllFreeBooks, onFail, onSuccess)

    /**
     * Shared path for restoreAllBooks and deleteAllFreeBooks. The API function gets the token, an
     * error callback that drops the code and passes the description to onFail, and a success
     * callback with the affected ids. Those ids are removed from the cloud list before onSuccess.
     * Without a token, onFail is called and the API is never reached.
     */
    private fun moveAllCloudBooks(
        call: (String, (Int, String) -> Unit, (List<Int>) -> Unit) -> Unit, onFail: (msg: String) -> Unit, onSuccess: () -> Unit
    ) {
        val token = userManager.token ?: return onFail("Token not found")
        call(token, { _, description -> onFail(description) }) { ids ->
            myCloudManager.removeBooks(ids)
            onSuccess()
        }
    }

     /**
      * Moves every book in recentlyAddedBooks from the bookshelf to Restore and empties the list
      * only on success. Failures go to ClearAllFailHandler, not to the caller, so onSuccess is
      * simply never called in that case.
      */
     override fun clearAllBooks(onSuccess: () -> Unit) {
        moveBooks(recentlyAddedBooks, BookMenu.Bookshelf, BookMenu.Restore, ClearAllFailHandler, {
            recentlyAddedBooks.clear()
            onSuccess()
        })
    }

     /**
      * Same as clearAllBooks, except that the target is DeleteBox and failures go to
      * ClearBooksFailHandler.
      */
     override fun clearBooksAndSucceed(onSuccess: () -> Unit) {
        moveBooks(recentlyAddedBooks, BookMenu.Bookshelf, BookMenu.DeleteBox, ClearBooksFailHandler, {
            recentlyAddedBooks.clear()
            onSuccess()
        })
    }

     /**
      * Removes the book's per-user folder. Only when that succeeds are the media flags reset and
      * the loaded-file count recomputed. The downloaded-byte counter is cleared either way. The
      * result is removeBookFolder's, which is false when no user is signed in.
      */
     override fun deleteBookFiles(book: Book2): Boolean {
        val success = removeBookFolder(book.bookId)

        if (success) {
            book.setAllMediaFileDownloaded(false)
            book.updateLoadedFileCount()
        }

        book.clearBytesDownloaded()

        return success
    }

    /**
     * Runs the pre-download checks in a fixed order, each able to end the call through a callback:
     * expired borrow, read-policy limit, network (needed only when files or key are absent),
     * mobile-data size confirmation (unless already confirmed), then token. If the cached book
     * already has an opt key, DownloadAction starts directly. Otherwise requestBookDownload asks
     * the server first and gives its result to DownloadSuccessHandler, which wraps the same
     * DownloadAction.
     */
    override fun checkAndDownloadBook(
        book: Book2,
        confirmed: Boolean,
        onFail: (reason: DownloadFailReason) -> Unit,
        onRequireAction: (action: DownloadRequiredAction) -> Unit,
        onSuccess: (bookType: BookType) -> Unit
    ) {
        val isBookExpired = isBorrowExpired(book)
        if (isBookExpired) {
            // Expiry reasons are checked in order: promotion expiry, then a renewable expiry when
            // Constants.SUPPORTS_RENEW is set, then a library or plain borrow expiry depending on
            // Constants.APP_TYPE.
            val reason: ExpiredReason = if ("promotion" == book.expireType) {
                PromotionExpired
            } else if (Constants.SUPPORTS_RENEW) {
                RenewableExpired
            } else {
                if (Constants.APP_TYPE.contains("library")) LibraryExpired else BorrowExpired
            }

            onFail(reason)
            return
        }

        val isBookReadable = BookReadPolicy.canRead(book)
        if (!isBookReadable) {
            onFail(ReadLimitReached)
            return
        }

        // A new edition with no files loaded yet counts as not downloaded, so the folder check
        // below is ignored for it.
        val shouldUpdate = book.hasNewEdition && book.loadedFileCount <= 0
        val target = getBook(book.bookId)
        val usingKey = target?.usingEncodedOptKey
        // The stored key counts only when it is non-null, non-empty and not the text null.
        val isHaveKey = usingKey != null && "" != usingKey && "null" != usingKey
        val bookLibPath = GlobalVariables.getCurrentSdcardPath()
        // Looks for the user's folder under the library path and then the book's folder inside it.
        val apv = DocumentFile.fromFile(File(bookLibPath))
        var userName = ""
        userManager.user?.username?.let {
            userName = it
        }

        val appBookLib = apv.findFile(userName)
        val isLoaded = appBookLib?.findFile("${book.bookId}") != null && !shouldUpdate
        val isLoadedAndHave = isLoaded && isHaveKey
        // Going offline is allowed only when both the files and the key are already present.
        if (!isLoadedAndHave && !NetworkUtil.isNetworkAvailable()) {
            onFail(NetworkUnavailable)
            return
        }

        // Size confirmation is requested only on mobile data, and only until the caller passes
        // confirmed = true.
        if (!confirmed && NetworkUtil.isMobileNetwork()) {
            // With the storage-check flag on, the confirmation is requested only when
            // StorageSpaceChecker reports too little space for this one book, carrying the
            // required and available MB.
            if (FeatureFlags.STORAGE_CHECK.isEnabled()) {
                checkBookFiles(listOf(book)).failure?.let {
                    onRequireAction(ConfirmDownloadSize(it.requiredMb, it.availableMb))
                    return
                }
            } else {
                if (!isLoaded) {
                    val needDownloadMB = NumberUtils.orZero(if (target == null) null else getBookFileSizeMb(target))
                    // Maps the warning setting to a threshold in MB: 50, 200, or 0 for any other
                    // value. With a threshold of 0, every not-yet-loaded book asks, since any size
                    // is at least 0. A 30 MB book asks under the 0 threshold but not under 50.
                    val warningMb = when (Session.settings().downloadWarningType) {
                        WarningThreshold.ASK_IF_OVER_50_MB.value -> 50
                        WarningThreshold.ASK_IF_OVER_200_MB.value -> 200
                        else -> 0
                    }
                    if (needDownloadMB >= warningMb) {
                        // The second value is the amount still to download: expected size minus
                        // bytes already in the folder.
                        val remainingSpaceMB = NumberUtils.orZero(if (target == null) null else getRemainingDownloadMb(target))
                        onRequireAction(ConfirmDownloadSize(needDownloadMB, remainingSpaceMB))
                        return
                    }
                }
            }
        }

        // Checked after the confirmation prompt, so a missing token is reported only once the
        // download would really go ahead.
        if (userManager.token == null) {
            onFail(TokenNotFound)
            return
        }

        val downloadAction = DownloadAction(this, onRequireAction, onSuccess)

        // A cached book with a stored key skips the server request. An uncached book always goes
        // through requestBookDownload, whose success path saves the book locally.
        if (target != null && isHaveKey) {
            downloadAction.start(target)
        } else {
            requestBookDownload(
                book.bookId,
                4000,
                DownloadErrorHandler(onFail),
                DownloadSuccessHandler(downloadAction)
            )
        }
    }

     /**
      * Synchronous counterpart of requestBookDownload. It calls the synchronous API, saves the
      * response and refreshes the bookshelf, which happens even when the response is null. The
      * Boolean passed on is saveDownloadResponse's result: true only when the book was newly
      * inserted. Without a token, an empty response object is returned.
      */
     override fun downloadBookSync(bookId: Int): BookDownloadStartMebSyncResponse {
        val token = userManager.token
        if (token != null) {
            val response = MyBookAPI.callBookDownloadStartMebSync(token, bookId, 4000)
            val downloadSucceed =
                if (response != null) saveDownloadResponse(response, bookId) else false
            refreshBookStates()
            return BookDownloadStartMebSyncResponse(response, downloadSucceed)
        }

        return BookDownloadStartMebSyncResponse()
    }

     override fun pauseSync() {
        isSyncing = false
    }

    /**
     * Audio is checked first, then EPUB; everything else, including unknown types, is treated as
     * PDF.
     */
    private fun getBookType(book: Book2): BookType {
        return if (book.isAudio()) {
            AudioBookType
        } else if (book.isEPUB()) {
            EpubBookType
        } else {
            PdfBookType
        }
    }

    /**
     * Returns the cached table of contents at once when there is one. Otherwise FetchTocAction is
     * launched in the background with the user, the book id, onSucceed and the book. An unknown
     * book or a missing user gets PDFToc.EMPTY_TOC right away.
     */
    override fun getToc(bookId: Int, onSucceed: (PDFToc) -> Unit) {
        val targetBook = getBook(bookId)

        targetBook?.let {
            if (it.toc != null) {
                onSucceed(it.toc!!)
            } else {
                userManager.user?.let { user ->
                    BackgroundScope.launch(block = FetchTocAction(user, bookId, onSucceed, it))
                } ?: kotlin.run {
                    onSucceed(PDFToc.EMPTY_TOC)
                }
            }
        } ?: kotlin.run {
            onSucceed(PDFToc.EMPTY_TOC)
        }
    }

     override fun syncAllBooks(onFail: (msg: String) -> Unit, onSuccess: () -> Unit) {
        // Only the cloud list is refreshed here; the outcome is turned into onFail or onSuccess by
        // SyncAllBooksCallback.
        myCloudManager.refreshAllBooks(SyncAllBooksCallback(onFail, onSuccess))
    }

     /**
      * Syncs the cloud list first and runs the library sync only when that succeeds. InvalidToken,
      * Timeout and Error failures are turned into onFail messages; any other failure kind calls
      * nothing. After a cloud success, onSuccess is called whether the library sync succeeds or
      * fails.
      */
     override fun syncWithCloud(onFail: (msg: String) -> Unit, onSuccess: () -> Unit) {
        myCloudManager.syncMyCloud { result: Result<CloudSyncFailure, CloudSyncSuccess> ->
            result.fold({ failure ->
                if (failure == CloudSyncFailure.InvalidToken) {
                    onFail("mebvalidinvalidtoken")
                } else if (failure == CloudSyncFailure.Timeout) {
                    onFail("Connection timeout")
                } else if (failure is CloudSyncFailure.Error) {
                    onFail(failure.message)
                }
            }, {
                sync(onResult = { syncResult ->
                    syncResult.onSuccess {
                        onSuccess()
                    }.onFail {
                        onSuccess()
                    }
                })
            })
        }
    }

     /**
      * Turns the callback-based sync into a suspend call. The continuation resumes with the first
      * result delivered to this observer by executeAllPendingSyncResult.
      */
     override suspend fun syncSuspend(fullSync: Boolean): Result<SyncFailure, SyncSuccess> =
        suspendCoroutine { cont ->
            sync(fullSync) {
                cont.resume(it)
            }
        }

    /**
     * Below 1% counts as unread. -1.0, the value for unknown progress, also counts as unread.
     */
    override fun isBookUnread(book: Book2): Boolean {
        return getReadingProgress(book) < 1
    }

    /**
     * Above 99% counts as finished. With 200 PDF pages, index 198 gives 99.5 and counts, while
     * index 197 gives exactly 99.0 and does not.
     */
    override fun isBookFinished(book: Book2): Boolean {
        return getReadingProgress(book) > 99
    }

    /**
     * Records the current device time as the last-open date of the format in use and clears the
     * new-edition and new flags, both in the table and in the cache, then refreshes the bookshelf.
     * The row update needs a signed-in user; the cache update does not.
     */
    override fun markBookOpened(bookId: Int) {
        if (!isBookInDatabase(bookId)) {
            openBook(bookId)
        }

        val targetBook = getBook(bookId)

        val newDate = DateFormats.lastOpenDateFormat()
        val c = Calendar.getInstance()
        val openDate = newDate.format(c.time)

        userManager.user?.username?.let { userName ->
            val isUsingAlter = targetBook?.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER
            val targetDateCol = if (isUsingAlter) {
                "last_open_date_alter"
            } else {
                "last_open_date"
            }

            DatabaseManager.getInstance().openDatabase()?.let {
                var sql = "UPDATE mybooks SET has_new_edition = 0, is_new = 0,"
                sql += " $targetDateCol = ?"
                sql += " WHERE user_name = ? AND book_id = $bookId;"

                try {
                    it.execSQL(sql, arrayOf(openDate, userName))
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }

            DatabaseManager.getInstance().closeDatabase()
        }

        targetBook?.let {
            it.hasNewEdition = false
            it.setIsNew(false)
            it.usingLastOpenDate = openDate
        }

        refreshBookStates()
    }

    /**
     * Switches the book between its main and alternative format. current_page holds the position
     * of the active format, so it is reloaded from that format's own field: currentPagePdf for
     * PDF, currentPositionEpub for EPUB, the saved audio position for AUDIO. The table gets
     * is_use_alter, plus current_page only for PDF and EPUB. A book that is not cached still gets
     * is_use_alter written.
     */
    override fun updateBookUsingAlter(bookId: Int, usingAlterType: AlterType) {
        val targetBook = getBook(bookId)?.let {
            it.setUsingAlter(usingAlterType.value)

            it.currentPage = when (FileType.fromString(it.usingFileType)) {
                FileType.PDF -> {
                    it.currentPagePdf
                }
                FileType.EPUB -> {
                    it.currentPositionEpub
                }
                FileType.AUDIO -> {
                    // Audio positions live in a separate store, so they are loaded from there;
                    // currentPage keeps its value when no user or no saved position exists.
                    userManager.user?.let { user ->
                        loadAudioPosition(it, user)
                    }
                    it.currentPage
                }
                FileType.UNKNOWN -> {
                    it.currentPage
                }
            }

            it
        }

        Databases.write { db: SQLiteDatabase ->
            val userName = getUserManager().user?.username ?: ""

            try {
                val fileType = targetBook?.let { FileType.fromString(it.usingFileType) }
                val sql: String
                val args: List<Any>

                // Only PDF and EPUB keep their position in current_page, so only they write it
                // back; audio and unknown types update the alter flag alone.
                if (fileType != null && (fileType == FileType.PDF || fileType == FileType.EPUB)) {
                    sql = "UPDATE mybooks SET is_use_alter = ?, current_page = ? WHERE user_name = ? AND book_id = ?;"
                    args = listOf(usingAlterType.value, targetBook.currentPage, userName, bookId.toString())
                } else {
                    sql = "UPDATE mybooks SET is_use_alter = ? WHERE user_name = ? AND book_id = ?;"
                    args = listOf(usingAlterType.value, userName, bookId.toString())
                }

                GlobalVariables.logInfo("updateBookUsingAlter execSQL $sql with $args")
                db.execSQL(sql, args.toTypedArray())
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }

     /**
      * A new StorageSpaceChecker is created for every call. A failure carries the required and
      * available MB that checkAndDownloadBook shows.
      */
     override fun checkBookFiles(bookList: List<Book2>): Result<StorageSpaceChecker.NotEnoughSpace, StorageSpaceChecker.EnoughSpace> {
        return StorageSpaceChecker().check(bookList)
    }

    fun getMyCloudManager() = myCloudManager

    /**
     * Synchronized so two threads cannot both load the map on first access. It returns null while
     * no non-guest user is signed in, and then tries the load again on every call.
     */
    @Synchronized
    fun getBookMap(): ConcurrentHashMap<Int, Book2>? {
        if (bookMap == null) {
            bookMap = loadBookMapFromDB()
        }

        return bookMap
    }

    /**
     * Re-reads one book's row and copies every column onto the cached Book2, or onto a new Book2
     * that is then added to the map. onNewBookFound fires only for a new book and
     * onUpdatedBookFound in both cases, so a new book triggers both. When there is no row, no
     * callback fires, but the bookshelf is refreshed anyway. The field mapping repeats
     * loadBookMapFromDB, so a column change has to be made in both places.
     */
    override fun updateBookMapForBookId(
        bookId: Int,
        onNewBookFound: ((book: Book2) -> Unit),
        onUpdatedBookFound: ((book: Book2) -> Unit)
    ) {
        val user = userManager.user
        if (user != null) {
            val booksDB = DatabaseManager.getInstance().openDatabase()
            // The id is bound as a string because rawQuery binds only string arguments.
            val cursor = booksDB!!.rawQuery("SELECT * FROM mybooks WHERE user_name = ? and book_id = ?", arrayOf(user.username, "$bookId"))

            if (cursor.moveToFirst()) {
                var book = getBook(bookId)
                var isNewBook = false
                if (book == null) {
                    book = Book2(bookId)
                    isNewBook = true
                }

                book.bookEdition = cursor.getInt(cursor.getColumnIndex("book_edition"))
                book.bookName = cursor.getString(cursor.getColumnIndex("book_name"))
                book.author = cursor.getString(cursor.getColumnIndex("author"))
                book.publisherId = cursor.getInt(cursor.getColumnIndex("publisher_id"))
                book.publisherName = cursor.getString(cursor.getColumnIndex("publisher_name"))
                book.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"))
                book.categoryName = cursor.getString(cursor.getColumnIndex("category_name"))
                book.synopsis = cursor.getString(cursor.getColumnIndex("category_name"))
                book.thumbnailId = cursor.getInt(cursor.getColumnIndex("thumbnail_id"))
                book.isSample = cursor.getInt(cursor.getColumnIndex("is_sample")) == 1
                book.encodedBookFileName = cursor.getString(cursor.getColumnIndex("enc_book_filename"))
                book.bookFileSize = cursor.getInt(cursor.getColumnIndex("book_filesize"))
                book.sampleFileSize = cursor.getInt(cursor.getColumnIndex("sample_filesize"))
                book.buyDate = cursor.getString(cursor.getColumnIndex("buy_date"))
                book.pageCount = cursor.getInt(cursor.getColumnIndex("page_count"))
                book.loadedPageCount = cursor.getInt(cursor.getColumnIndex("loaded_page_count"))
                book.encodedPageLoaded = cursor.getString(cursor.getColumnIndex("enc_page_loaded"))
                book.encodedOptKey = cursor.getString(cursor.getColumnIndex("enc_optkey"))
                book.encodedOptKeyAlter = cursor.getString(cursor.getColumnIndex("alter_enc_optkey"))
                book.currentPage = cursor.getInt(cursor.getColumnIndex("current_page"))
                book.isActive = cursor.getInt(cursor.getColumnIndex("is_active")) == 1
                book.hasNewEdition = cursor.getInt(cursor.getColumnIndex("has_new_edition")) == 1
                book.setIsNew(cursor.getInt(cursor.getColumnIndex("is_new")) == 1)
                book.downloadDate = cursor.getString(cursor.getColumnIndex("download_date"))
                book.lastOpenDate = cursor.getString(cursor.getColumnIndex("last_open_date"))
                book.localBuyDate = cursor.getString(cursor.getColumnIndex("local_buy_date"))
                book.packSize = cursor.getInt(cursor.getColumnIndex("pack_size"))
                book.isHasStruct = cursor.getInt(cursor.getColumnIndex("has_struct")) == 1
                book.fileType = cursor.getString(cursor.getColumnIndex("file_type"))
                book.pdfPageStartOffset = cursor.getInt(cursor.getColumnIndex("pdf_start"))
                book.pdfPageEndOffset = cursor.getInt(cursor.getColumnIndex("pdf_end"))
                book.collectionId = cursor.getInt(cursor.getColumnIndex("collection_id"))
                book.relatedBook = cursor.getString(cursor.getColumnIndex("related_book"))
                book.relatedScore = cursor.getString(cursor.getColumnIndex("related_score"))
                book.subsId = cursor.getInt(cursor.getColumnIndex("subs_id"))
                book.subsName = cursor.getString(cursor.getColumnIndex("subs_name"))
                book.bookIdOffset = cursor.getInt(cursor.getColumnIndex("book_id_offset"))
                book.readingDirection = ReadingDirection.fromTypeValue(cursor.getInt(cursor.getColumnIndex("invert_read_direction")))
                book.setIsAlterAvailable(cursor.getInt(cursor.getColumnIndex("alter_is_available")) == 1)
                book.alterFileType = cursor.getString(cursor.getColumnIndex("alter_file_type"))
                book.alterBookFileSize = cursor.getInt(cursor.getColumnIndex("alter_book_file_size"))
                book.alterSampleFileSize = cursor.getInt(cursor.getColumnIndex("alter_sample_file_size"))
                book.alterBookEdition = cursor.getInt(cursor.getColumnIndex("alter_book_edition"))
                book.alterPackSize = cursor.getInt(cursor.getColumnIndex("alter_pack_size"))
                book.alterPageCount = cursor.getInt(cursor.getColumnIndex("alter_page_count"))
                book.setUsingAlter(cursor.getInt(cursor.getColumnIndex("is_use_alter")))
                book.lastOpenDateAlter = cursor.getString(cursor.getColumnIndex("last_open_date_alter"))
                book.tocversion = cursor.getInt(cursor.getColumnIndex("toc_ver"))
                book.seriesId = cursor.getInt(cursor.getColumnIndex("series_id"))
                book.seriesName = cursor.getString(cursor.getColumnIndex("series_name"))
                book.seriesIssueId = cursor.getInt(cursor.getColumnIndex("series_issue_id"))
                book.expireType = cursor.getString(cursor.getColumnIndex("expire_type"))

                // The parent package list is comma-separated text. Entries that are not integers
                // are skipped, so "12,x,15" gives [12, 15].
                val parentPackageBookIdList = TextSplitter.split(cursor.getString(cursor.getColumnIndex("parent_package_book_id_list")), ",")
                val parentPackageBookIds = ArrayList<Int>()
                parentPackageBookIdList.forEach {
                    it.toIntOrNull()?.let { packId ->
                        parentPackageBookIds.add(packId)
                    }
                }

                book.parentPackageBookId = parentPackageBookIds
                // Empty text, SQL null or the text null mean no table of contents is cached, so
                // getToc will fetch it.
                book.toc = cursor.getString(cursor.getColumnIndex("toc")).let { tocStr ->
                    if ("" == cursor.getString(cursor.getColumnIndex("toc")) || tocStr == null || "null".equals(tocStr, true)) {
                        null
                    } else {
                        PDFToc(cursor.getString(cursor.getColumnIndex("toc")))
                    }
                }
                book.thumbnailPath = cursor.getString(cursor.getColumnIndex("book_thumbnail_path"))
                book.thumbnailPath?.let {
                    if (it != "null" && "" != it) {
                        thumbnailPaths[book.bookId] = it
                    }
                }

                val validThroughDate = cursor.getString(cursor.getColumnIndex("valid_through_date"))
                val validThroughValidation = cursor.getString(cursor.getColumnIndex("valid_through_validation"))
                val isSample = cursor.getInt(cursor.getColumnIndex("is_sample"))
                // The hash is rebuilt from the user name, keys, book id, expiry text and sample
                // flag. The stored expiry is used only when this hash equals the stored
                // valid_through_validation.
                val validationString = buildBorrowValidationHash(bookId, validThroughDate, isSample)
                book.validThroughValidation = validThroughValidation
                if (validationString == validThroughValidation) {
                    book.borrowExpiredDate = cursor.getString(cursor.getColumnIndex("valid_through_date"))
                } else {
                    // A mismatching hash replaces the expiry with the fixed epoch date string, so
                    // isBorrowExpired reports the book as expired.
                    book.borrowExpiredDate = "1970-01-01 00:00:00"
                }

                book.currentChapterEpub = cursor.getInt(cursor.getColumnIndex("current_chapter"))
                book.chapterCountEpub = cursor.getInt(cursor.getColumnIndex("epub_chapter_count"))
                book.audioChapterList = cursor.getString(cursor.getColumnIndex("audio_chapter_list"))
                // usingFileType already reflects the is_use_alter value set above, so contentType
                // and the position fields below follow the format in use.
                val bookFT = FileType.fromString(book.usingFileType)
                book.contentType = bookFT.contentType

                // current_page holds the position of whichever format is active, so it is copied
                // into that format's field; audio positions are loaded from their own store.
                when(bookFT) {
                    FileType.PDF -> {
                        book.currentPagePdf = book.currentPage
                    }
                    FileType.EPUB -> {
                        book.currentPositionEpub = book.currentPage
                    }
                    FileType.AUDIO -> {
                        loadAudioPosition(book, user)
                    }
                    FileType.UNKNOWN -> {
                        GlobalVariables.logError("updateBookMapForBookId found UNKNOWN file type")
                    }
                }

                // The book is put in the map before the callbacks run, so they can already find it
                // through getBook.
                if (isNewBook) {
                    putBookInMap(book)
                    onNewBookFound(book)
                }

                onUpdatedBookFound(book)
            }

            cursor.close()
            DatabaseManager.getInstance().closeDatabase()

            refreshBookStates()
        }
    }

     /**
      * toMap copies the concurrent map first, so the returned list does not change when the map
      * changes later. The Book2 objects themselves are shared. Null when no map can be loaded.
      */
     fun getBookList(): List<Book2>? {
        return getBookMap()?.toMap()?.values?.toList()
    }

     /**
      * May load the whole map on first use. Null for unknown ids and whenever no user is signed
      * in.
      */
     override fun getBook(bookId: Int): Book2? {
        return getBookMap()?.get(bookId)
    }

     /**
      * Only EPUB samples are checked. The file on disk counts as ready when its length is closer
      * to the full book size than to the sample size: with a full size of 10,000,000, a sample
      * size of 1,000,000 and a 9,500,000-byte file, the result is true. A missing or empty file
      * gives false, every other cached book gives false, and an id that is not cached gives true.
      */
     override fun isFileReady(bookId: Int): Boolean {
        getBook(bookId)?.let {
            val ft = FileType.fromString(it.usingFileType)

            return if (it.isSample && ft == FileType.EPUB) {
                val bookFileSize = it.usingBookFileSize
                val sampleFileSize = it.usingSampleFileSize
                val currentFile = File(BookFilePaths.getFilePath(it))
                val fileSize = NumberUtils.orElse(NumberUtils.takeIfTrue(currentFile.exists(), currentFile.length()), 0L)
                if (fileSize <= 0L) {
                    false
                } else {
                    abs(fileSize - bookFileSize) < abs(fileSize - sampleFileSize)
                }
            } else {
                false
            }
        } ?: kotlin.run {
            return true
        }
    }

    /**
     * Snapshot of the cached ids, taken the same way as getBookList; null when no map can be
     * loaded.
     */
    private fun getBookIds(): List<Int>? {
        return getBookMap()?.toMap()?.keys?.toList()
    }

    /**
     * Resets per-session state only; the book map itself is dropped separately through
     * clearBookMap.
     */
    override fun clearState() {
        isSyncing = false
        recentlyAddedBooks.clear()
    }

    /**
     * onSuccess gets the body only when it passes isValidBookStructResponse. Otherwise onFail gets
     * code -2 and no exception. Errors raised by the API call go straight to onFail.
     */
    override fun downloadBookStruct(token: String, bookId: Int, onSuccess: (struct: String) -> Unit, onFail: (code: Int, reason: String, exception: Throwable?) -> Unit) {
        MyBookAPI.callBookStructDownload(token, bookId, {
            if (isValidBookStructResponse(it)) {
                onSuccess(it)
            } else {
                onFail(-2, "Service temporary unavailable (invalid response format)", null)
            }
        }, onFail)
    }

    /**
     * Every call registers onResult, but only a call made while the state is Idle starts work;
     * calls during a run just wait for the same result. Work starts once MyCloudManager is ready:
     * the user's new-book count is optionally cleared, page 1 of the incremental sync is fetched,
     * and the final result goes to every registered observer.
     */
    override fun sync(shouldResetFlag: Boolean, onResult: (Result<SyncFailure, SyncSuccess>) -> Unit) {
        bookObservers.add(onResult)

        if (syncState != SyncState.Idle) {
            return
        }

        runWhenReady {
            if (shouldResetFlag) {
                resetNewEditionFlag()
            }

            startIncrementalSync(1) {
                executeAllPendingSyncResult(it)
            }
        }
    }

    /**
     * Only the user's new-book counter is reset; no book rows are touched.
     */
    override fun resetNewEditionFlag() {
        userManager.user?.setNewBookCount(0)
    }

    override fun isSyncRunning() = syncStateObservable.get()

    /**
     * Delivery happens on UiScope. The observers are copied before iteration, so an observer that
     * registers again during delivery does not disturb the loop. The set is kept after a pending
     * success, so the same observers also receive the later final result; a failure or a
     * non-pending success clears it.
     */
    private fun executeAllPendingSyncResult(result: Result<SyncFailure, SyncSuccess>) {
        UiScope.launch {
            bookObservers.toList().forEach { observer ->
                observer(result)
            }

            val success = result.success
            if (success == null || !success.isPending) {
                bookObservers.clear()
            }
        }
    }

    /**
     * In local-only mode the server is skipped and every id is reported as confirmed. Otherwise
     * the ids are sent with the given token, which defaults to the session token. The result is
     * turned into callbacks by ConfirmDeleteErrorHandler and ConfirmDeleteSuccessHandler.
     */
    fun confirmBooksDeleted(
        token: String = userManager.token ?: "",
        bookIdsToDelete: List<Int>,
        onFail: (reason: String) -> Unit,
        onSuccess: (ids: List<Int>) -> Unit
    ) {
        if (settingManager.isLocalOnly()) {
            onSuccess(bookIdsToDelete)
        } else {
            MyBookAPI.confirmBooksDeleted(
                token,
                bookIdsToDelete,
                ConfirmDeleteErrorHandler(onFail),
                ConfirmDeleteSuccessHandler(onSuccess)
            )
        }
    }

    /**
     * On a successful status, the response is saved first so the book exists in the cache. Then
     * the key and both download paths of the format in use, main or alternative, are passed on,
     * together with shouldUpdateLib, which is true when the book was newly inserted. A failed
     * status calls onFail with its message and description. If the book is still not cached after
     * saving, no callback fires at all.
     */
    override fun requestBookDownload(bookId: Int, timeout: Int, onFail: (title: String, message: String) -> Unit, onSuccess: (book: Book2, optKey: String, downloadPath: String, downloadPathSpare: String, shouldUpdateLib: Boolean) -> Unit) {
        val token = userManager.token
        if (token == null) {
            onFail("Token not found", "Token not found")
            return
        }

        val failHandler = DownloadRequestFailHandler(onFail)
        MyBookAPI.callBookDownloadStartMeb(
            token,
            bookId,
            timeout,
            { response: BookDownloadStartMebResponse ->
                val status = response.status
                if (status.success) {
                    val shouldUpdateLib = saveDownloadResponse(response, bookId)

                    getBook(bookId)?.let {
                        val useAlt = it.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER
                        val optKey = NumberUtils.orEmpty(if (useAlt) response.alter_opt_key else response.opt_key)
                        val downloadPath = NumberUtils.orEmpty(if (useAlt) response.alter_book_path else response.book_path)
                        val downloadPathSpare = NumberUtils.orEmpty(if (useAlt) response.alter_book_path_spare else response.book_path_spare)
                        onSuccess(it, optKey, downloadPath, downloadPathSpare, shouldUpdateLib)
                    }
                } else {
                    onFail(status.message, status.description)
                }
            },
            failHandler
        )
    }

    /**
     * Encrypts the key for local storage through OptKeyCrypto. The device id text is one input;
     * the user name, the user's device id and the key, concatenated, are the other. Empty input,
     * the text null and any encryption error all give null.
     */
    fun encryptOptKey(optKey: String?, user: User): String? {
        if (("" != optKey) && ("null" != optKey)) {
            val deviceIdStr = GlobalVariables.getDeviceId(GlobalVariables.getGlobalContext()).toString()
            val toHash = user.username + user.deviceId + optKey
            return try {
                OptKeyCrypto.encrypt(deviceIdStr, toHash)
            } catch (e: Exception) {
                e.printStackTrace()

                null
            }
        }

        return null
    }

    /**
     * Persists a download response. The public IP and server time are recorded on the user and
     * both opt keys are encrypted. A full mybooks row is inserted when the book is not cached yet,
     * and the book is added to the map. Then page counts, keys, the audio chapter list, the
     * chapter count and the download date are updated on the row and copied onto the cached Book2.
     * Returns true only for a newly inserted book; with no user it returns false before anything
     * is written.
     */
    private fun saveDownloadResponse(response: BookDownloadStartMebResponse, bookId: Int): Boolean {
        val user = userManager.user ?: return false

        user.setPublicIpAddress(response.public_ip_address)
        user.setPublicIpCaptureDatetime(response.server_datetime)
        // Stored as JSON text; null when the response has no audio chapters.
        val audioChapterList = response.audio_chapter_list?.let { JsonUtils.toJson(it) }
        val encodedOptKey = encryptOptKey(response.opt_key, user)
        // The alternative key is encrypted only when present; otherwise it stays null.
        val encodedOptKeyAlter = response.alter_opt_key?.let { encryptOptKey(it, user) }

        val db = DatabaseManager.getInstance().openDatabase()
        var isNewBook = false
        if (db != null) {
            try {
                // Existence is judged from the cached map, which is loaded first when needed, not
                // from a query.
                if (!isBookInDatabase(bookId)) {
                    isNewBook = true
                    val newBook = Book2(bookId, response)
                    newBook.isActive = true
                    // The local purchase date is set only when the setting does not put the server
                    // date first.
                    if (!settingManager.isServerDateFirst()) {
                        newBook.localBuyDate = DateTimeUtils.formatLocalDate(Calendar.getInstance().time)
                    }

                    // The 48 columns and the 48 values must stay in the same order. is_use_alter
                    // starts at -1 when an alternative format exists and at 0 otherwise. The
                    // thumbnail path falls back to an empty string.
                    db.execSQL(
                        "INSERT INTO mybooks (user_name,book_id,book_edition,book_name,author,publisher_id,publisher_name,category_id,category_name,is_sample,book_filesize,page_count,sample_filesize,buy_date,local_buy_date,pack_size,file_type,has_struct,related_book,related_score,subs_id,subs_name,book_id_offset,invert_read_direction,current_page,valid_through_date, valid_through_validation,book_thumbnail_path,alter_is_available,is_use_alter,alter_file_type,alter_book_file_size,alter_sample_file_size,alter_book_edition,alter_pack_size,alter_page_count,toc_ver,series_id,series_name,series_issue_id,allow_capture_code,pdf_start,pdf_end,parent_package_book_id_list,expire_type,audio_chapter_list,is_active,epub_chapter_count) VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?, ?,?,?, ?,?,?,?,?,?, ?,?,?,?,?, ?,?,?,?, ?,?,?)",
                        arrayOf<Any?>(
                            user.username, newBook.bookId,
                            newBook.bookEdition, newBook.bookName, newBook.author,
                            newBook.publisherId, newBook.publisherName,
                            newBook.categoryId, newBook.categoryName,
                            newBook.isSample, newBook.bookFileSize,
                            newBook.pageCount, newBook.sampleFileSize,
                            newBook.buyDate, newBook.localBuyDate, newBook.packSize,
                            newBook.fileType, newBook.isHasStruct, newBook.relatedBook,
                            newBook.relatedScore, newBook.subsId, newBook.subsName,
                            newBook.bookIdOffset,
                            newBook.readingDirection.type,
                            newBook.currentPage, newBook.borrowExpiredDate,
                            newBook.validThroughValidation,
                            newBook.thumbnailPath ?: "",
                            if (newBook.isAlterAvailable) 1 else 0,
                            if (newBook.isAlterAvailable) -1 else 0, newBook.alterFileType,
                            newBook.alterBookFileSize,
                            newBook.alterSampleFileSize, newBook.alterBookEdition,
                            newBook.alterPackSize, newBook.alterPageCount,
                            newBook.tocversion, newBook.seriesId,
                            newBook.seriesName, newBook.seriesIssueId, newBook.allowCaptureCode,
                            newBook.pdfPageStartOffset, newBook.pdfPageEndOffset,
                            newBook.parentPackageBookId.orEmpty().joinToString(","), newBook.expireType, newBook.audioChapterList,
                            if (newBook.isActive) 1 else 0, newBook.chapterCountEpub
                        )
                    )
                    putBookInMap(newBook)
                    isNewBook = true
                } else {
                    isNewBook = false
                }

                // Runs for new and existing books alike, so a repeated download refreshes keys and
                // counts. The keys and the chapter list go through string templates, so a null
                // value is stored as the text null, which the key checks elsewhere treat as no
                // key.
                val downloadDate = DateTimeUtils.formatDateTime(DateTimeUtils.now())
                db.execSQL(
                    "UPDATE mybooks SET page_count = ${response.page_count}, alter_page_count = ${response.alter_page_count}" +
                        ", enc_optkey = ?, alter_enc_optkey = ?, audio_chapter_list = ?, epub_chapter_count = ?, download_date = ?" +
                        " WHERE user_name = ? AND book_id = $bookId;",
                    arrayOf(
                        "$encodedOptKey",
                        "$encodedOptKeyAlter",
                        "$audioChapterList",
                        NumberUtils.orZero(response.epub_chapter_count).toString(),
                        downloadDate,
                        user.username
                    )
                )
                // The same public IP and server time are also stored on the users row; nulls
                // become empty strings.
                db.execSQL(
                    "UPDATE users SET public_ip_address = ?, public_ip_capture_datetime = ? WHERE user_name = ?;",
                    arrayOf(response.public_ip_address ?: "", response.server_datetime ?: "", user.username)
                )
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        // Closed whether or not the database opened or the statements failed. The cache below is
        // updated even after an SQL error.
        DatabaseManager.getInstance().closeDatabase()

        getBook(bookId)?.let {
            it.pageCount = response.page_count
            it.alterPageCount = response.alter_page_count
            it.encodedOptKey = encodedOptKey
            it.encodedOptKeyAlter = encodedOptKeyAlter
            // The cached book path is taken from the format in use, alternative or main.
            it.setBookPath(
                if (it.isUsingAlter() == Book2.BOOK_ALTER_TYPE_ALTER) response.alter_book_path else response.book_path
            )
            it.audioChapterList = audioChapterList
            it.chapterCountEpub = NumberUtils.orZero(response.epub_chapter_count)
        }

        return isNewBook
    }

    /**
     * Deletes the per-user book folder. When the library path equals the shared-storage library,
     * the shared copy is deleted too, and success of either deletion counts as success. Both
     * deletions are attempted only when the local folder is a directory. A folder that does not
     * exist counts as success; no signed-in user counts as failure.
     */
    private fun removeBookFolder(bookId: Int): Boolean {
        val userName = userManager.user?.username
        if (userName != null) {
            val targetFolder = getBookFolder(userName, bookId)
            GlobalVariables.logDebug("MyBookManager", "removeBookFolder $targetFolder")
            if (targetFolder.isDirectory) {
                val isSuccess = GlobalVariables.deleteDirectory(targetFolder)

                val isLibShared = GlobalVariables.getCurrentSdcardPath() == SharedStorage.getLibraryPath(GlobalVariables.getGlobalContext())
                val sharedDeleteSuccess = if (isLibShared) {
                    SharedStorage.findBookFolder("$bookId")?.delete() ?: false
                } else {
                    false
                }

                if (!isSuccess && !sharedDeleteSuccess) {
                    return false
                }
            }

            return true
        }

        return false
    }

    /**
     * getCurrentSdcardPath is joined to the user name without a separator, so it must already end
     * with one.
     */
    private fun getBookFolder(userName: String, bookId: Int): File {
        return File("${GlobalVariables.getCurrentSdcardPath()}$userName${File.separator}$bookId")
    }

    /**
     * Builds a new map from all of the user's mybooks rows, or returns null for no user or a
     * guest. Each row fills every Book2 field, checks the borrow expiry hash, sets contentType and
     * the position field of the format in use, and adds inactive books to recentlyAddedBooks. This
     * method does not assign bookMap; getBookMap does.
     */
    fun loadBookMapFromDB(user: User? = userManager.user?.takeUnless { it.isGuest }): ConcurrentHashMap<Int, Book2>? {
        if (user != null) {
            val bookMap = ConcurrentHashMap<Int, Book2>()
            val booksDB = DatabaseManager.getInstance().openDatabase()
            val userName = user.username
            val cursor: Cursor =
                booksDB!!.rawQuery("SELECT * FROM mybooks WHERE user_name = ?", arrayOf(userName))
            if (cursor.moveToFirst()) {
                GlobalVariables.logDebug("Check", "loadBookMapFromDB total book in database ${cursor.count}")
                while (!cursor.isAfterLast) {
                    val book = Book2(cursor.getInt(cursor.getColumnIndex("book_id")))
                    book.bookEdition = cursor.getInt(cursor.getColumnIndex("book_edition"))
                    book.bookName = cursor.getString(cursor.getColumnIndex("book_name"))
                    book.author = cursor.getString(cursor.getColumnIndex("author"))
                    book.publisherId = cursor.getInt(cursor.getColumnIndex("publisher_id"))
                    book.publisherName = cursor.getString(cursor.getColumnIndex("publisher_name"))
                    book.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"))
                    book.categoryName = cursor.getString(cursor.getColumnIndex("category_name"))
                    book.synopsis = cursor.getString(cursor.getColumnIndex("category_name"))
                    book.thumbnailId = cursor.getInt(cursor.getColumnIndex("thumbnail_id"))
                    book.isSample = cursor.getInt(cursor.getColumnIndex("is_sample")) == 1
                    book.encodedBookFileName =
                        cursor.getString(cursor.getColumnIndex("enc_book_filename"))
                    book.bookFileSize = cursor.getInt(cursor.getColumnIndex("book_filesize"))
                    book.sampleFileSize = cursor.getInt(cursor.getColumnIndex("sample_filesize"))
                    book.buyDate = cursor.getString(cursor.getColumnIndex("buy_date"))
                    book.pageCount = cursor.getInt(cursor.getColumnIndex("page_count"))
                    book.loadedPageCount =
                        cursor.getInt(cursor.getColumnIndex("loaded_page_count"))
                    book.encodedPageLoaded =
                        cursor.getString(cursor.getColumnIndex("enc_page_loaded"))
                    book.encodedOptKey = cursor.getString(cursor.getColumnIndex("enc_optkey"))
                    book.encodedOptKeyAlter =
                        cursor.getString(cursor.getColumnIndex("alter_enc_optkey"))
                    book.currentPage = cursor.getInt(cursor.getColumnIndex("current_page"))
                    book.isActive = cursor.getInt(cursor.getColumnIndex("is_active")) == 1
                    book.hasNewEdition =
                        cursor.getInt(cursor.getColumnIndex("has_new_edition")) == 1
                    book.setIsNew(cursor.getInt(cursor.getColumnIndex("is_new")) == 1)
                    book.downloadDate = cursor.getString(cursor.getColumnIndex("download_date"))
                    book.lastOpenDate = cursor.getString(cursor.getColumnIndex("last_open_date"))
                    book.localBuyDate = cursor.getString(cursor.getColumnIndex("local_buy_date"))
                    book.packSize = cursor.getInt(cursor.getColumnIndex("pack_size"))
                    book.isHasStruct = cursor.getInt(cursor.getColumnIndex("has_struct")) == 1
                    book.fileType = cursor.getString(cursor.getColumnIndex("file_type"))
                    book.pdfPageStartOffset = cursor.getInt(cursor.getColumnIndex("pdf_start"))
                    book.pdfPageEndOffset = cursor.getInt(cursor.getColumnIndex("pdf_end"))
                    book.collectionId = cursor.getInt(cursor.getColumnIndex("collection_id"))
                    book.relatedBook = cursor.getString(cursor.getColumnIndex("related_book"))
                    book.relatedScore = cursor.getString(cursor.getColumnIndex("related_score"))
                    book.subsId = cursor.getInt(cursor.getColumnIndex("subs_id"))
                    book.subsName = cursor.getString(cursor.getColumnIndex("subs_name"))
                    book.bookIdOffset = cursor.getInt(cursor.getColumnIndex("book_id_offset"))
                    book.readingDirection = ReadingDirection.fromTypeValue(cursor.getInt(cursor.getColumnIndex("invert_read_direction")))
                    book.setIsAlterAvailable(cursor.getInt(cursor.getColumnIndex("alter_is_available")) == 1)
                    book.alterFileType = cursor.getString(cursor.getColumnIndex("alter_file_type"))
                    book.alterBookFileSize = cursor.getInt(cursor.getColumnIndex("alter_book_file_size"))
                    book.alterSampleFileSize = cursor.getInt(cursor.getColumnIndex("alter_sample_file_size"))
                    book.alterBookEdition = cursor.getInt(cursor.getColumnIndex("alter_book_edition"))
                    book.alterPackSize = cursor.getInt(cursor.getColumnIndex("alter_pack_size"))
                    book.alterPageCount = cursor.getInt(cursor.getColumnIndex("alter_page_count"))
                    book.setUsingAlter(cursor.getInt(cursor.getColumnIndex("is_use_alter")))
                    book.lastOpenDateAlter = cursor.getString(cursor.getColumnIndex("last_open_date_alter"))
                    book.tocversion = cursor.getInt(cursor.getColumnIndex("toc_ver"))
                    book.seriesId = cursor.getInt(cursor.getColumnIndex("series_id"))
                    book.seriesName = cursor.getString(cursor.getColumnIndex("series_name"))
                    book.seriesIssueId = cursor.getInt(cursor.getColumnIndex("series_issue_id"))
                    book.expireType = cursor.getString(cursor.getColumnIndex("expire_type"))

                    val parentPackageBookIdList = TextSplitter.split(cursor.getString(cursor.getColumnIndex("parent_package_book_id_list")), ",")
                    val parentPackageBookIds = ArrayList<Int>()
                    parentPackageBookIdList.forEach {
                        it.toIntOrNull()?.let { packId ->
                            parentPackageBookIds.add(packId)
                        }
                    }

                    book.parentPackageBookId = parentPackageBookIds
                    book.allowCaptureCode = cursor.getString(cursor.getColumnIndex("allow_capture_code"))
                    book.toc = cursor.getString(cursor.getColumnIndex("toc")).let { tocStr ->
                        if (tocStr == null || tocStr.isEmpty() || "null".equals(tocStr, true)) {
                            null
                        } else {
                            PDFToc(tocStr)
                        }
                    }

                    book.thumbnailPath = cursor.getString(cursor.getColumnIndex("book_thumbnail_path"))
                    book.thumbnailPath?.let {
                        if (it != "null" && "" != it) {
                            thumbnailPaths[book.bookId] = it
                        }
                    }

                    val validThroughDate = cursor.getString(cursor.getColumnIndex("valid_through_date"))
                    val validThroughValidation = cursor.getString(cursor.getColumnIndex("valid_through_validation"))
                    // Same hash as updateBookMapForBookId, built from the row's own book_id and
                    // is_sample values.
                    val targetValidation = buildBorrowValidationHash(cursor.getInt(cursor.getColumnIndex("book_id")), validThroughDate, cursor.getInt(cursor.getColumnIndex("is_sample")))
                    if (targetValidation == validThroughValidation) {
                        book.borrowExpiredDate =
                            cursor.getString(cursor.getColumnIndex("valid_through_date"))
                        book.validThroughValidation = validThroughValidation
                    } else {
                        // A mismatching hash clears both fields, so isExpiredDate finds no date
                        // and reports the book as not expired.
                        book.borrowExpiredDate = null
                        book.validThroughValidation = null
                    }

                    // Set from current_page for every book, so books in other formats also carry
                    // their current_page here; the block below then sets the field of the format
                    // in use.
                    book.currentPositionEpub = cursor.getInt(cursor.getColumnIndex("current_page"))
                    book.currentChapterEpub = cursor.getInt(cursor.getColumnIndex("current_chapter"))
                    book.chapterCountEpub = cursor.getInt(cursor.getColumnIndex("epub_chapter_count"))
                    book.audioChapterList = cursor.getString(cursor.getColumnIndex("audio_chapter_list"))
                    val bookFT = FileType.fromString(book.usingFileType)
                    book.contentType = bookFT.contentType

                    when(bookFT) {
                        FileType.PDF -> {
                            book.currentPagePdf = book.currentPage
                        }
                        FileType.EPUB -> {
                            book.currentPositionEpub = book.currentPage
                        }
                        FileType.AUDIO -> {
                            loadAudioPosition(book, user)
                        }
                        FileType.UNKNOWN -> {
                            GlobalVariables.logError("loadBookMap found UNKNOWN file type")
                        }
                    }

                    // A later row with the same id replaces an earlier one.
                    bookMap[book.bookId] = book

                    // Inactive rows are the books the clear actions move off the bookshelf.
                    if (!book.isActive) {
                        recentlyAddedBooks.add(book)
                    }

                    cursor.moveToNext()
                }
            }
            cursor.close()
            DatabaseManager.getInstance().closeDatabase()

            return bookMap
        }

        return null

    }

    /**
     * Audio positions come from BookInfoDbHandler's store, not from mybooks. When one exists, its
     * seconds go to both currentPage and currentSecAudio, its chapter to currentChapterAudio, and
     * its millisecond timestamp becomes the last-open date of the format in use. With none, the
     * book keeps its values.
     */
    fun loadAudioPosition(book: Book2, user: User) {
        val context = GlobalVariables.getGlobalContext()
        val dbHandler = BookInfoDbHandler(context)
        val userName = user.username
        dbHandler.getAudioPosition(userName, book.bookId)?.let {
            book.currentPage = it.second
            book.currentSecAudio = it.second
            book.currentChapterAudio = it.chapter
            book.usingLastOpenDate = DateTimeUtils.formatDateTime(Date(it.timestamp))
        }
    }

     override fun getBookListOrEmpty(): List<Book2> {
        return getBookList() ?: emptyList()
    }

    /**
     * Returns the book that was replaced, if any; nothing happens when no map can be loaded.
     */
    private fun putBookInMap(book: Book2): Book2? {
        return getBookMap()?.put(book.bookId, book)
    }

    /**
     * Affects the cache only; unlike removeBooks, the row and the files stay.
     */
    fun removeBookFromCache(bookId: Int): Book2? {
        return getBookMap()?.remove(bookId)
    }

    /**
     * Also refreshes the bookshelf, once per book when called from removeBooks.
     */
    private fun removeBookFromMap(bookId: Int): Book2? {
        val b = removeBookFromCache(bookId)

        refreshBookStates()

        return b
    }

    fun notifyBookRemoved(
        bookId: Int,
        onBookRemoved: (book: Book2?) -> Unit
    ) {
        // onBookRemoved gets null when the id was not cached.
        onBookRemoved(removeBookFromMap(bookId))
    }

    /**
     * Marks the bookshelf stale and asks it to refresh, the pair used after changes that can add
     * or remove books.
     */
    private fun refreshBookStates() {
        GlobalVariables.invalidateBookshelf()
        GlobalVariables.refreshBookshelf()
    }

    /**
     * Reading the size forces getBookMap, so this loads the map as a side effect.
     */
    fun prepareBookMap() {
        GlobalVariables.logDebug("prepareBookMap ${getBookMap()?.size}")
    }

    /**
     * Treats the value as a date only and appends 23:59:59, so the book stays valid until the end
     * of that day. The comparison uses ServerTime.now rather than the device clock. A value that
     * cannot be parsed counts as expired.
     */
    private fun isExpiredByDate(dateStr: String): Boolean {
        val compareToDate = "$dateStr 23:59:59"
        var bookDate: Date? = null
        try {
            bookDate = DateFormats.expireDateFormat().parse(compareToDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return bookDate?.let { date ->
            val targetBorrowDate = Calendar.getInstance()
            targetBorrowDate.time = date

            val curCal = Calendar.getInstance()
            curCal.time = ServerTime.now()

            return curCal.after(targetBorrowDate)
        } ?: run {
            return true
        }
    }

    /**
     * Reads the bookmark column and parses it only when it starts with pdf#: the prefix is removed
     * and each comma-separated entry is parsed with the book's page count. An epub# value, an
     * uncached book or no user gives an empty list. A parse error stops parsing but keeps the
     * entries already parsed.
     */
    override fun getBookmarks(bookId: Int): List<PdfBookmark> {
        return Databases.read(emptyList()) {
            val targetBook = getBook(bookId) ?: return@read emptyList()
            val user = getUserManager().user ?: return@read emptyList()
            var dateTimeAndEndPages: String? = ""
            val userName = user.username

            val select = "SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;"
            val cursor: Cursor = it.rawQuery(select, arrayOf(userName, "$bookId"))
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                dateTimeAndEndPages = cursor.getString(cursor.getColumnIndex("bookmark"))
                cursor.moveToNext()
            }

            cursor.close()

            if (dateTimeAndEndPages.isNullOrEmpty()) {
                return@read emptyList<PdfBookmark>()
            }

            val bookmarkList = mutableListOf<PdfBookmark>()

            if (dateTimeAndEndPages.startsWith("pdf#")) {
                val serverDate = dateTimeAndEndPages.replace("pdf#", "")
                try {
                    if (serverDate.contains(",")) {
                        val dateArray = serverDate.split(",").toTypedArray()
                        for (transformIndex in dateArray) {
                            PdfBookmark.parse(
                                    transformIndex, targetBook.pageCount
                            ).let {
                                    bookmarkList.add(it)
                            }
                        }
                    } else {
                        bookmarkList.add(
                            PdfBookmark.parse(
                                serverDate, targetBook.pageCount
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return@read bookmarkList
        }
    }

    /**
     * Saves to the audio store with the user's token and posts a ReadingProgressEvent once the
     * save succeeds. A null date means now, and failures go to LastOpenDateFailHandler. The
     * mybooks table is not touched.
     */
    private fun updateAudioPosition(
        bookId: Int,
        second: Int,
        chapter: Int,
        openDate: Date?
    ) {
        userManager.user?.let {
            val context = GlobalVariables.getGlobalContext()
            val dbHandler = BookInfoDbHandler(context)
            val userName = it.username
            val token = it.token
            val lastOpenDate = openDate ?: DateTimeUtils.now()

            dbHandler.saveAudioPosition(
                userName,
                token,
                bookId,
                chapter,
                second,
                lastOpenDate.time,
                {
                    getBook(bookId)?.let { book ->
                        EventPublisher.post(ReadingProgressEvent(bookId, getReadingProgress(book)))
                    }
                },
                LastOpenDateFailHandler
            )
        }
    }

    /**
     * Merges one book's server reading state into local storage. Local dates are moved onto the
     * server clock with ServerTime.offset before comparing, and the server state is applied only
     * when its date is newer. isServerPositionFirst then decides whether the server's or the local
     * position is written. The server's date is written only when local-only mode and
     * server-date-first are both set. Audio goes through the audio store; PDF and EPUB go through
     * updatePdfPosition or updateReadingPosition.
     */
    fun applySyncedReadingPosition(bookCurrent: Book2, syncData: SyncBookData) {
        val timeOffset = ServerTime.offset()
        if (bookCurrent.contentType == ContentType.AUDIO) {
            val user = userManager.user ?: return
            val context = GlobalVariables.getGlobalContext()
            val dbHandler = BookInfoDbHandler(context)
            val userName = user.username
            val token = user.token

            // The first callback gets the locally stored play time and compares it with the
            // server's audio date. The second gets no local time, and there the server position is
            // applied only in local-only, server-date-first mode.
            dbHandler.syncAudioPosition(userName, token, bookCurrent.bookId, { _, _, lastPlayTime ->
                val localDate = Date(lastPlayTime)
                localDate.time = localDate.time + timeOffset
                val serverAudioDate = syncData.reading_audio_datetime
                val serverSec = syncData.current_sec_audio
                val serverChapter = syncData.current_chapter_audio
                if (serverAudioDate != null && localDate.before(serverAudioDate)
                    && serverSec != null && serverChapter != null
                ) {
                    updateAudioPosition(
                        bookCurrent.bookId,
                        if (getSettingManager().isServerPositionFirst()) serverSec else bookCurrent.currentSecAudio,
                        if (getSettingManager().isServerPositionFirst()) serverChapter else bookCurrent.currentChapterAudio,
                        if (getSettingManager().isLocalOnly() && getSettingManager().isServerDateFirst()) serverAudioDate else localDate
                    )
                }
            }, {
                val serverSec = syncData.current_sec_audio
                val serverChapter = syncData.current_chapter_audio
                if (getSettingManager().isLocalOnly() && getSettingManager().isServerDateFirst()
                    && serverSec != null && serverChapter != null
                ) {
                    updateAudioPosition(
                        bookCurrent.bookId,
                        if (getSettingManager().isServerPositionFirst()) serverSec else bookCurrent.currentSecAudio,
                        if (getSettingManager().isServerPositionFirst()) serverChapter else bookCurrent.currentChapterAudio,
                        syncData.reading_audio_datetime
                    )
                }
            })
        } else if (bookCurrent.contentType == ContentType.BOOK) {
            val date = DateTimeUtils.parseDateTime(bookCurrent.usingLastOpenDate)
            date?.let {
                it.time = it.time + timeOffset
            }

            val readingPdfDate = syncData.reading_pdf_date
            val readingEpubDate = syncData.reading_epub_date
            val serverPagePdf = syncData.current_page_pdf
            val serverPositionEpub = syncData.current_position_epub
            val serverChapterEpub = syncData.current_chapter_epub
            val useServerDate = settingManager.isLocalOnly() && settingManager.isServerDateFirst()

            // When an alternative format exists but no choice has been made, the format is taken
            // from the server's dates in the else branch instead of from usingFileType.
            if (!(bookCurrent.isAlterAvailable && !bookCurrent.isUsingAlterHasDecision())) {
                when (FileType.fromString(bookCurrent.usingFileType)) {
                    FileType.EPUB -> {
                        // A null local date, either never opened or unparsable, lets the server
                        // state win.
                        if (readingEpubDate != null && serverPositionEpub != null && serverChapterEpub != null
                            && (date == null || date.before(readingEpubDate))
                        ) {
                            val position = if (settingManager.isServerPositionFirst()) serverPositionEpub else bookCurrent.currentPositionEpub
                            val chapter = if (settingManager.isServerPositionFirst()) serverChapterEpub else bookCurrent.currentChapterEpub
                            // At chapter 0 the position is forced to 0, as in openBook.
                            updateReadingPosition(
                                bookCurrent.bookId,
                                if (chapter != 0) position else 0,
                                chapter,
                                if (useServerDate) readingEpubDate else date
                            )
                        }
                    }
                    FileType.PDF -> {
                        if (readingPdfDate != null && serverPagePdf != null
                            && (date == null || date.before(readingPdfDate))
                        ) {
                            // Server PDF pages are 1-based, hence the -1 to match the 0-based
                            // cache.
                            updatePdfPosition(
                                bookCurrent.bookId,
                                if (settingManager.isServerPositionFirst()) serverPagePdf - 1 else bookCurrent.currentPagePdf,
                                if (useServerDate) readingPdfDate else date
                            )
                        }
                    }
                    else -> {
                    }
                }
            } else {
                // Pick the format the user read last on the server
                val lastReadType = if (readingPdfDate != null && readingEpubDate != null) {
                    if (readingEpubDate.after(readingPdfDate)) FileType.EPUB else FileType.PDF
                } else if (readingEpubDate != null) {
                    FileType.EPUB
                } else if (readingPdfDate != null) {
                    FileType.PDF
                } else {
                    FileType.UNKNOWN
                }

                // Choosing the format through getEpubAlterType also stores it. The position is
                // then applied without comparing dates, unlike the decided branch above.
                if (lastReadType != FileType.UNKNOWN) {
                    if (bookCurrent.isAlterAvailable) {
                        getEpubAlterType(bookCurrent.bookId, lastReadType)
                    }

                    if (lastReadType == FileType.PDF && serverPagePdf != null) {
                        updatePdfPosition(
                            bookCurrent.bookId,
                            if (settingManager.isServerPositionFirst()) serverPagePdf - 1 else bookCurrent.currentPagePdf,
                            if (useServerDate) readingPdfDate else date
                        )
                    } else if (lastReadType == FileType.EPUB && serverPositionEpub != null && serverChapterEpub != null) {
                        val position = if (settingManager.isServerPositionFirst()) serverPositionEpub else bookCurrent.currentPositionEpub
                        val chapter = if (settingManager.isServerPositionFirst()) serverChapterEpub else bookCurrent.currentChapterEpub
                        updateReadingPosition(
                            bookCurrent.bookId,
                            if (chapter != 0) position else 0,
                            chapter,
                            if (useServerDate) readingEpubDate else date
                        )
                    }
                }
            }
        }
    }

     /**
      * Applies a merged sync payload. The server time and bundle type are stored on the session
      * and the map is loaded if needed. When the update flag is set (default true), the payload
      * goes to the incremental or the full updater depending on version_type (default full). On
      * finish, books without keys are queued for key restore and the callback gets the new books.
      * Cloud moves and removals are issued right after dispatch, without waiting for the
      * background update.
      */
     fun updateMyBookWithData(
        downData: SyncMyBooksIncremental2.Data,
        cloudBookIds: List<Int>,
        callback: (Result<String, List<Book2>>) -> Unit
    ) {
        val bundle = NumberUtils.orDefault(downData.bundle_type, -1)
        val updateType = NumberUtils.orDefault(downData.update, true)
        val timestamp = downData.server_datetime
        val booksInShelf = downData.books_in_shelf ?: emptyList()
        // The server time is stored as bytes of its text, or null when the payload has none.
        userManager.setServerTime(timestamp?.toByteArray())
        userManager.setBundleType(bundle)
        prepareBookMap()

        if (updateType) {
            // Progress state is set only for more than five books; the progress callbacks below
            // use the same threshold.
            if (booksInShelf.size > 5) {
                setSyncState(
                    SyncState.Progress(
                        total = booksInShelf.size
                    ),
                    hasNewBook = recentlyAddedBooks.isNotEmpty()
                )
            }

            val version = NumberUtils.orDefault(downData.version, 0)
            val versionType = NumberUtils.orDefault(downData.version_type, "full")
            val fixedDeleteList = downData.books_deleted

            if ("incremental" == versionType) {
                updateMyBookWithIncrementalSyncResponse(
                    version.toString(),
                    booksInShelf,
                    fixedDeleteList?.toMutableList() ?: mutableListOf(),
                    cloudBookIds.map { it.toString() }.toMutableList(),
                    onProgressUpdate = { curr, total ->
                        GlobalVariables.logInfo("updateMyBookWithData updateMyBookWithIncrementalSyncResponse onProgressUpdate $curr/$total")
                        if (total > 5) {
                            setSyncState(
                                SyncState.Progress(
                                    curr,
                                    total
                                )
                            )
                        }
                    },
                    onUpdateFinished = {
                        GlobalVariables.logInfo("updateMyBookWithData updateMyBookWithIncrementalSyncResponse onUpdateFinished total ${it.size}")
                        checkAndRestoreOptKey(it)
                        callback(asSuccess(it))
                    },
                    onFail = IncrementalSyncFailHandler(callback)
                )
            } else {
                updateMyBookWithFullSyncResponse(
                    version.toString(),
                    booksInShelf,
                    onProgressUpdate = { curr, total ->
                        GlobalVariables.logInfo("updateMyBookWithData updateMyBookWithFullSyncResponse onProgressUpdate $curr/$total")
                        if (total > 5) {
                            setSyncState(
                                SyncState.Progress(
                                    curr,
                                    total
                                )
                            )
                        }
                    },
                    onUpdateFinished = {
                        GlobalVariables.logInfo("updateMyBookWithData updateMyBookWithFullSyncResponse onUpdateFinished total ${it.size}")
                        checkAndRestoreOptKey(it)
                        callback(asSuccess(it))
                    },
                    onFail = FullSyncFailHandler(callback)
                )
            }

            // Moves to the cloud and removals of deleted books are issued here, possibly while the
            // updater above is still running.
            if (cloudBookIds.isNotEmpty()) {
                myCloudManager.moveBooksToCloud(cloudBookIds)
            }
            myCloudManager.removeBooks(fixedDeleteList ?: emptyList())
        } else {
            callback(asSuccess(emptyList()))
        }
    }

    /**
     * Launches FullSyncTask with all callbacks on the background scope and returns without
     * waiting; the task calls the callbacks.
     */
    fun updateMyBookWithFullSyncResponse(
        version: String,
        books: List<SyncBookData>,
        onProgressUpdate: (current: Int, total: Int) -> Unit = { _, _ -> },
        onNewBookFound: (book: Book2) -> Unit = {},
        onUpdatedBookFound: (book: Book2) -> Unit = {},
        onRemovedBookFound: (book: Book2) -> Unit = {},
        onUnchangedBookFound: (book: Book2) -> Unit = {},
        onUpdateFinished: (newBooks: List<Book2>) -> Unit = {},
        onFail: (reason: String) -> Unit = {}
    ) {
        BackgroundScope.launch(
            block = FullSyncTask(
                this,
                books,
                onUpdateFinished,
                onFail,
                onProgressUpdate,
                onUpdatedBookFound,
                onUnchangedBookFound,
                onNewBookFound,
                version,
                onRemovedBookFound
            )
        )
    }

    /**
     * Same as the full variant, but the task also gets the deleted ids and the cloud ids so it can
     * process them together with the changed books.
     */
    fun updateMyBookWithIncrementalSyncResponse(
        version: String,
        books: List<SyncBookData>,
        deletedBookIds: List<Int>,
        cloudBookIds: List<String> = ArrayList(),
        onProgressUpdate: (current: Int, total: Int) -> Unit = { _, _ -> },
        onNewBookFound: (book: Book2) -> Unit = {},
        onUpdatedBookFound: (book: Book2) -> Unit = {},
        onRemovedBookFound: (book: Book2) -> Unit = {},
        onUnchangedBookFound: (book: Book2) -> Unit = {},
        onUpdateFinished: (newBooks: List<Book2>) -> Unit = {},
        onFail: (reason: String) -> Unit = {}
    ) {
        BackgroundScope.launch(
            block = IncrementalSyncUpdateTask(
                this,
                books,
                deletedBookIds,
                cloudBookIds,
                onUpdateFinished,
                onFail,
                onProgressUpdate,
                onUpdatedBookFound,
                onUnchangedBookFound,
                onNewBookFound,
                onRemovedBookFound,
                version
            )
        )
    }

    /**
     * Empty for no user, or when the loader yields null; the result is cast to an ArrayList.
     */
    suspend fun getReadingHistoryFromDB(): List<ReadingRecord> {
        val user = userManager.user ?: return emptyList()

        return (Databases.readSuspend(block = ReadingHistoryLoader(user)) as ArrayList<ReadingRecord>?) ?: emptyList()
    }

     /**
      * Deletes every reading_history row of the signed-in user; errors are only logged.
      */
     private fun deleteReadingHistory() {
        userManager.user?.let { user ->
            DatabaseManager.getInstance().openDatabase()?.let {
                try {
                    it.execSQL("DELETE FROM reading_history WHERE user_name=?;", arrayOf(user.username))
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }

            DatabaseManager.getInstance().closeDatabase()
        }
    }

    /**
     * MD5 hex of the user name, Constants.VERIFY_KEY, the book id, the expiry text, the sample
     * flag and Constants.VALIDATION_KEY, concatenated in that order. Any change to one part, such
     * as an edited expiry date, gives a different hash, and the loaders then drop or replace the
     * date. Order and exact text must match the value stored in valid_through_validation.
     */
    private fun buildBorrowValidationHash(
        bookId: Int,
        borrowValidThroughDate: String,
        isSample: Int
    ): String {
        val user = userManager.user
        val userName = user?.username ?: ""
        val fixedDeviceId = "${userName}${Constants.VERIFY_KEY}$bookId$borrowValidThroughDate${isSample}${Constants.VALIDATION_KEY}"

        val md = MD5()
        try {
            md.Update(fixedDeviceId, null)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return md.asHex()
    }

    /**
     * Feeds the payload's verify code, server time and the non-null borrow expiry dates of all
     * books in shelf order into checkVerifyCode.
     */
    private fun isVerifyCodeValid(pageData: SyncMyBooksIncremental2.Data): Boolean =
        with(pageData) {
            return checkVerifyCode(
                server_verifycode,
                server_datetime,
                (books_in_shelf ?: listOf()).mapNotNull { it.borrow_expired_date }
            )
        }

    /**
     * A missing server code counts as valid; a code without a server time, or no signed-in user,
     * counts as invalid. Otherwise the expiry dates are concatenated in list order, skipping empty
     * ones and the text null. The MD5 hex of the device id, VERIFY_KEY, the server time, a fixed
     * string and those dates must equal the server code. List order matters: the same dates in
     * another order give a different hash.
     */
    fun checkVerifyCode(
        serverVerifyCode: String?,
        serverDateTime: String?,
        bookExpireDateList: List<String>?
    ): Boolean {
        userManager.user?.let {
            if (serverVerifyCode == null) {
                return true
            }

            if (serverDateTime == null) {
                return false
            }

            val bookExpireDate = StringBuilder()

            if (bookExpireDateList != null) {
                try {
                    bookExpireDateList.forEach { expDateStr ->
                        if ("" != expDateStr && !"null".equals(expDateStr, ignoreCase = true)) {
                            bookExpireDate.append(expDateStr)
                        }
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    return false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return false
                }
            }

            val userDeviceId = it.deviceId
            val fixedVerifyCode = "${userDeviceId}${Constants.VERIFY_KEY}$serverDateTime" + "<VERIFY_CODE_SALT>" + bookExpireDate.toString()

            val md = MD5()
            try {
                md.Update(fixedVerifyCode, null)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val clientVerifyCode = md.asHex()
            GlobalVariables.logInfo("checkVerifyCode bookExpireDateList.size ${bookExpireDateList?.size} local '$clientVerifyCode' server '$serverVerifyCode'")

            return clientVerifyCode == serverVerifyCode
        } ?: kotlin.run {
            return false
        }
    }

    fun getUserManager() = userManager

    fun getSettingManager() = settingManager
    fun getThemeManager() = themeManager

    /**
     * Requests keys for several books in one call. OptKeySuccessHandler gets this manager and the
     * user, and OptKeyFailHandler passes errors to onFail. A null or empty token fails at once.
     */
    fun fetchOptKeys(
        bookIds: ArrayList<Int>,
        onFail: (msg: String) -> Unit,
        onSuccess: () -> Unit
    ) {
        val user = userManager.user
        val token = user?.token

        if ((token == null) || token.isEmpty()) {
            onFail("Token not found")
            return
        }

        MyBookAPI.userGetMultipleOptkey(
            token,
            bookIds,
            OptKeyFailHandler(onFail),
            OptKeySuccessHandler(this, user, onSuccess)
        )
    }

    /**
     * In the background, finds books with downloaded files (loadedFileCount above 0) but no stored
     * key (null, empty or the text null) and fetches their keys in one call. On success,
     * LegacyBookRecovery runs for the user when it reports that recovery is needed. Fetch failures
     * are ignored. Both steps run only on API level KITKAT_WATCH (20) and above.
     */
    private fun checkAndRestoreOptKey(targetBooks: List<Book2>): Job {
        return BackgroundScope.launch {
            if (targetBooks.isEmpty()) {
                return@launch
            }

            val needUpdateBooks = ArrayList<Int>()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                targetBooks.forEach {
                    // Negative counts are recomputed before the check.
                    if (it.loadedFileCount < 0) {
                        it.updateLoadedFileCount()
                    }

                    if (it.loadedFileCount > 0) {
                        if (it.usingEncodedOptKey.isNullOrEmpty() || "null" == it.usingEncodedOptKey) {
                            needUpdateBooks.add(it.bookId)
                        }
                    }
                }
            }

            if (needUpdateBooks.isNotEmpty()) {
                fetchOptKeys(needUpdateBooks, {
                    // on failed to fetch opt key
                }, {
                    BackgroundScope.launch {
                        val user = getUserManager().user
                        val userName = user?.username

                        try {
                            if (userName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                                LegacyBookRecovery.let {
                                    if (it.needsRecovery(userName)) {
                                        it.recover(userName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }
    }

    /**
     * Runs m at once when the cloud manager is ready; otherwise RunWhenReadyCallback is registered
     * to run it later.
     */
    private fun runWhenReady(m: () -> Unit) {
        if (myCloudManager.isReady()) {
            m()
        } else {
            myCloudManager.addOnReadyListener(RunWhenReadyCallback(m))
        }
    }

    /**
     * Fetches one page in the background. mergedData carries the pages merged so far and is null
     * for page 1.
     */
    fun startIncrementalSync(
        fetchPageNo: Int,
        mergedData: SyncMyBooksIncremental2.Data? = null,
        callback: (Result<SyncFailure, SyncSuccess>) -> Unit
    ) {
        BackgroundScope.launch(block = IncrementalSyncTask(this, fetchPageNo, mergedData, callback))
    }

    /**
     * A state equal to the current one, by equals, is ignored, so repeated identical Progress
     * values post no events and the has* flags of that call are dropped too. Otherwise the
     * observable is updated, a SyncStateEvent is posted and the change is logged.
     */
    fun setSyncState(
        state: SyncState,
        hasBookDelete: Boolean = false,
        hasBookUpdate: Boolean = false,
        hasNewBook: Boolean = false
    ) {
        if (syncState == state) {
            return
        }

        syncState = state
        syncStateObservable.set(state is SyncState.Progress)
        EventPublisher.post(SyncStateEvent(state, hasBookDelete, hasBookUpdate, hasNewBook))
        GlobalVariables.logInfo("MyBookManager setSyncState $state")
    }

    /**
     * Processes one page of an incremental sync response and either requests the next page
     * or applies the merged data.
     */
    fun processSyncIncremental2Response(
        pageNo: Int,
        oldData: SyncMyBooksIncremental2.Data?,
        newData: SyncMyBooksIncremental2.Data,
        callback: (Result<SyncFailure, SyncSuccess>) -> Unit,
    ) {
        GlobalVariables.logDebug("MyBookManager processSyncIncremental2Response page $pageNo")

        // A page that fails the verify code ends the whole sync: the state returns to Idle and the
        // callback gets an error on UiScope. No later pages are fetched and nothing is applied.
        if (!isVerifyCodeValid(newData)) {
            UiScope.launch {
                setSyncState(
                    SyncState.Idle,
                    hasBookDelete = false,
                    hasNewBook = recentlyAddedBooks.isNotEmpty()
                )

                GlobalVariables.logInfo("MyBookManager processSyncIncremental2Response sync finish with failure invalid verify code")
                callback(asFailure(SyncFailure.Error("invalid verify code")))
            }
            return
        }

        val hasNextPage = NumberUtils.orFalse(newData.has_next_page)
        // sumData adds this page to the data of the previous pages; oldData is null on page 1.
        val mergedData = sumData(oldData, newData)

        if (hasNextPage) {
            val currentState = syncState
            // Preparing is shown while pages are still arriving, but it never replaces a running
            // Progress with a non-negative count.
            if (currentState !is SyncState.Progress || currentState.current < 0) {
                setSyncState(
                    SyncState.Preparing(mergedData.books_in_shelf?.size ?: 0),
                    hasNewBook = recentlyAddedBooks.isNotEmpty()
                )
            }

            startIncrementalSync(pageNo + 1, mergedData, callback)
        } else {
            // The cloud ids are the result of updating the cloud list, plus books_moved_to_cloud
            // entries that are not already in it.
            val cloudBookIds = myCloudManager.updateMyCloudWithData(mergedData.books_in_cloud ?: listOf()).toMutableList()
            mergedData.books_moved_to_cloud?.forEach {
                val bookId = it.toInt()
                if (!cloudBookIds.contains(bookId)) {
                    cloudBookIds.add(bookId)
                }
            }

            // The merged data is applied once. SyncUpdateResultHandler turns the outcome into the
            // sync result passed to callback.
            updateMyBookWithData(
                mergedData,
                cloudBookIds,
                SyncUpdateResultHandler(this, callback, mergedData, cloudBookIds)
            )
        }
    }

}
