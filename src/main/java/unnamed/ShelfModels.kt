package unnamed

import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import java.io.File

/** Which of a book's two formats the user reads; value is mybooks.is_use_alter. */
enum class AlterType(val value: Int) {
    /**
     * NONE stores the same value as MAIN, so a stored value never reads back as NONE.
     */
    NONE(Book2.BOOK_ALTER_TYPE_MAIN),
    MAIN(Book2.BOOK_ALTER_TYPE_MAIN),
    ALTER(Book2.BOOK_ALTER_TYPE_ALTER),
    UNKNOWN(Book2.BOOK_ALTER_TYPE_UNDECIDED)
}

/** Where a book is on the server: the shelf, the box it is restored from (My Cloud), the delete box. */
enum class BookMenu(val value: String) {
    Bookshelf("bookshelf"),
    Restore("restore"),
    DeleteBox("deletebox");

    /**
     * These aliases are the same constants, so they compare equal and share one value.
     */
    companion object {
        // My Cloud's names for the same places (BookLocation).
        val MyShelf = Bookshelf
        val MyCloud = Restore
        val Deleted = DeleteBox
    }
}

typealias BookLocation = BookMenu

/** Why a book is not downloaded (MyBookManager.checkAndDownloadBook). */
sealed class DownloadFailReason {
    /** The download ticket was refused. */
    class RequestFailed(val title: String, val message: String) : DownloadFailReason()
}

/**
 * The expiry reasons share ExpiredReason, so callers can handle them all with one "is" check.
 */
sealed class ExpiredReason : DownloadFailReason()
object PromotionExpired : ExpiredReason()
object RenewableExpired : ExpiredReason()
object LibraryExpired : ExpiredReason()
object BorrowExpired : ExpiredReason()
object ReadLimitReached : DownloadFailReason()
object NetworkUnavailable : DownloadFailReason()
object TokenNotFound : DownloadFailReason()

/** What the user must confirm before a download starts. */
sealed class DownloadRequiredAction
class ConfirmDownloadSize(val requiredMb: Double, val availableMb: Double) : DownloadRequiredAction()

/** Whether the storage holds the books' files that are still to be downloaded. */
class StorageSpaceChecker {
    class NotEnoughSpace(val requiredMb: Double, val availableMb: Double)
    object EnoughSpace

    fun check(books: List<Book2>): Result<NotEnoughSpace, EnoughSpace> {
        val manager = Session.bookManager()
        // Adds each book's remaining megabytes. An empty list needs 0.
        val required = books.sumOf { manager.getRemainingDownloadMb(it) }
        // mkdirs comes first because usableSpace of a folder that does not exist is 0. Bytes
        // become MB: 2,097,152 free bytes give 2.0.
        val available = File(AppHelper.getCurrentSdcardPath()).let { it.mkdirs(); it.usableSpace / 1.048576E06 }
        // Needing exactly what is free still passes.
        return if (required > available) NotEnoughSpace(required, available).asFailure() else EnoughSpace.asSuccess()
    }
}

/** Features switched per build; none of them is on in this one. */
enum class FeatureFlags {
    STORAGE_CHECK;

    /**
     * Every constant reports off, whatever its name.
     */
    fun isEnabled() = false
}

object Constants {
    /** A book with both formats opens as EPUB unless the user chose otherwise. */
    const val PREFER_EPUB = true
    /** Whether an expired borrow can be renewed (library builds). */
    const val SUPPORTS_RENEW = false
    /**
     * JvmField lets Java read this as a plain field. Its value is taken once, when Constants first
     * loads.
     */
    @JvmField
    val APP_TYPE: String = DeviceFlags.appType
    // The keys of the borrow-validation hash and the sync verify code: this build holds none.
    const val VERIFY_KEY = ""
    const val VALIDATION_KEY = ""
}

/** Whether the user may open a book now; this build knows no read limit beyond expiry. */
object BookReadPolicy {
    /**
     * Here only an expired borrow blocks reading.
     */
    @JvmStatic
    fun canRead(book: Book2) = !Session.bookManager().isBorrowExpired(book)
}

/** A PDF book's table of contents, as the server's GetBookToc gives it. */
class PDFToc(val json: String) {
    companion object {
        @JvmField
        val EMPTY_TOC = PDFToc("")
    }
}

interface Bookmark

/** A bookmark on a PDF page, kept as "page|date" in mybooks.bookmark. */
class PdfBookmark(val page: Int, val date: String) : Bookmark {
    /**
     * This "page|date" text is what parse reads back.
     */
    override fun toString() = "$page|$date"

    companion object {
        /** Throws on a page that is not a number; pages past [pageCount] are kept on the last. */
        @JvmStatic
        fun parse(text: String, pageCount: Int): PdfBookmark {
            // Throws NumberFormatException when the part before "|" is not a number. With
            // pageCount 10, "12|d" gives page 9, while pageCount 0 keeps 12. Text with no "|" gets
            // an empty date.
            val page = text.substringBefore('|').trim().toInt()
            return PdfBookmark(if (pageCount > 0) minOf(page, pageCount - 1) else page, text.substringAfter('|', ""))
        }
    }
}

/**
 * Lets a list of bookmarks be joined into their stored text with joinToString.
 */
object BookmarkStringTransform : (Bookmark) -> CharSequence {
    override fun invoke(bookmark: Bookmark): CharSequence = bookmark.toString()
}

class ReadingProgressEvent(val bookId: Int, val progress: Double)

class BooksRemovedEvent(val bookIds: List<Int>)

/** The shelf changed: a book's file, row or state (GlobalVariables.invalidateBookshelf). */
class BookshelfChangedEvent

class SyncStateEvent(val state: SyncState, val hasBookDelete: Boolean, val hasBookUpdate: Boolean, val hasNewBook: Boolean)

sealed class SyncFailure {
    class Error(val message: String) : SyncFailure()
}

/** A finished sync; isPending while more pages are to come for the same observers. */
class SyncSuccess(val isPending: Boolean = false, val books: List<Book2> = emptyList())

sealed class CloudSyncFailure {
    object InvalidToken : CloudSyncFailure()
    object Timeout : CloudSyncFailure()
    class Error(val message: String) : CloudSyncFailure()
}

object CloudSyncSuccess

/** The text of a refusal, as the download ticket's callers read it. */
val Status.message: String get() = description
