package com.belroto.meb.store.bookdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.Book2

/** What a book-detail page is opened with: the book's id and, when the opener had it, the book. */
class BookDetailFragmentData(val fragmentArguments: BookDetailFragmentArguments, val book: Book2?) {
    /**
     * Built again on each read. isAudio is false when the opener passed no book.
     */
    val bookInfo: BookInfo get() = BookInfo(fragmentArguments.bookId, book?.isAudio ?: false)

    class BookInfo(val bookId: Int, val isAudio: Boolean)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(bookId: Int, commentOrder: Int = -1) = BookDetailFragmentData(BookDetailFragmentArguments(bookId, false, commentOrder), null)

        @JvmStatic
        fun fromBookId(bookId: Int, isFromCache: Boolean) = create(bookId)
    }
}

/** The part of [BookDetailFragmentData] that survives the page's recreation. */
@Parcelize
class BookDetailFragmentArguments(val bookId: Int, val isMagazine: Boolean, val commentOrder: Int = -1) : Parcelable

/** The first book of a detail pager, by id. */
@Parcelize
class BookDetailViewPagerInitialData(val bookId: Long) : Parcelable
