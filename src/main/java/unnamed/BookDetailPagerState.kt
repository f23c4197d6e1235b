package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.store.bookdetail.BookDetailFragmentArguments
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData

/**
 * A detail pager to open: its first book (the id travels in the URI) and the books to page
 * through with what is known of them (kept in [BookDetailPagerCache] under that id).
 */
class BookDetailPagerState(val initialData: BookDetailViewPagerInitialData, val manageData: List<BookDetailFragmentData>) {
    companion object {
        @JvmStatic
        fun fromFragmentData(data: BookDetailFragmentData) =
            BookDetailPagerState(BookDetailViewPagerInitialData(data.fragmentArguments.bookId.toLong()), listOf(data))

        @JvmStatic
        fun fromBookId(bookId: Int) = fromFragmentData(BookDetailFragmentData.create(bookId))

        fun from(data: BookDetailFragmentData) = fromFragmentData(data)

        /** A pager over a list's books, opened on [bookId]. */
        fun of(books: List<Book2>, bookId: Long) =
            BookDetailPagerState(BookDetailViewPagerInitialData(bookId), books.map { BookDetailFragmentData.create(it.bookId) })
    }
}

class BookDetailPagerCache private constructor() {
    private val map = HashMap<Long, List<BookDetailFragmentData>>()

    /**
     * Returns the map itself, not a copy, so an entry put here is what booksFor answers for that
     * first id.
     */
    fun manageDataMap(): MutableMap<Long, List<BookDetailFragmentData>> = map

    /** The pager's books for its first id; a pager opened by id alone has that one book. */
    fun booksFor(bookId: Long) = map[bookId]
        ?: listOf(BookDetailFragmentData(BookDetailFragmentArguments(bookId.toInt(), false), null))

    companion object {
        // One cache for the whole process, shared by every pager.
        private val instance = BookDetailPagerCache()

        @JvmStatic
        fun instance() = instance
    }
}

object Navigator {
    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    fun launch(fragment: Fragment, state: BookDetailPagerState) = ActivityNavigator.openBookDetail(fragment.requireActivity(), state)
}
