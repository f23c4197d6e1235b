package com.belroto.meb.search

import android.os.Parcelable
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import kotlinx.parcelize.Parcelize
import unnamed.BookType

/** A tag the search starts from: its id and the range of tags it belongs to. */
@Parcelize
data class SearchTagInitialData(val tagValue: Int, val tagRange: String) : Parcelable

/**
 * What a store search starts with: the field searched (searchType: all, bookName, authorName,
 * publisher, tag, narrator) and the words. The other constructors take the names the book detail
 * (searchCriteria, query) and the push route (pageType, authorName) give to the same values.
 */
@Parcelize
data class StoreSearchInitialData(
    val searchType: String = "all",
    val keyword: String = "",
    val category: String = "",
    val isSelectedStore: Boolean = false,
    val isSelectedEbookOnly: Boolean = false,
    val tagData: SearchTagInitialData? = null,
    val isExpandList: Boolean = false,
    val isAudio: Boolean = false,
    val isSingleAuthor: Boolean = false,
    val isFullScreen: Boolean = false
) : Parcelable {
    constructor(searchCriteria: String?, query: String?, isAudio: Boolean, isSingleAuthor: Boolean) :
        this(searchCriteria ?: "all", query.orEmpty(), isAudio = isAudio, isSingleAuthor = isSingleAuthor)

    constructor(pageType: String, onlyContainer: Boolean, authorName: String, singleAuthor: Boolean) :
        this(pageType, authorName, isSingleAuthor = singleAuthor, isFullScreen = !onlyContainer)

    val flag: Boolean get() = isExpandList

    fun keyword() = keyword

    fun searchType() = searchType

    /** A search of a store's own books only (isSelectedStore) gets no suggestions. */
    fun isRestricted() = isSelectedStore

    /** One writer's or narrator's name is searched as the whole name. */
    fun isExactMatch() = isSingleAuthor

    /** The filter the search starts with: audio books when it came from an audio book, e-books only when asked. */
    fun searchFilter() = AdvanceSearchInitialData(
        searchType = searchType,
        contentType = if (isAudio) BookType.AUDIO else if (isSelectedEbookOnly) BookType.BOOK else BookType.ALL
    )
}
