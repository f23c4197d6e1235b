/*
 * Groups several Book2 objects under one series or subscription entry that itself acts as a Book2.
 * The constructor picks the group by seriesId, falls back to subsId, and copies shared metadata
 * onto the pack. Aggregate getters derive activity and dates from the member books. getSortedBooks
 * caches a sorted copy keyed by the current sort option, and addBook and removeBooks clear that
 * cache.
 */
package unnamed

class BookPack(seriesId: Int, subsId: Int, name: String?, publisherId: Int, publisherName: String?, categoryId: Int, categoryName: String?, author: String?) : Book2(-5) {
    val books = mutableListOf<Book2>()

    var type = MAGAZINE_TYPE

    val groupId: Int

    private var sortedBooks: List<Book2> = listOf()
    private var sortKey: Int = 0

    val firstBook: Book2?
        get() = getSortedBooks().firstOrNull()

    init {
        bookName = name
        // A non-zero seriesId wins. For example, seriesId 7 with subsId 3 gives groupId 7 and
        // SERIES_TYPE, while seriesId 0 gives groupId 3 and keeps MAGAZINE_TYPE.
        if (seriesId != 0) {
            groupId = seriesId
            this.seriesId = seriesId
            seriesName = name
            type = SERIES_TYPE
        } else {
            groupId = subsId
            this.subsId = subsId
            this.subsName = name
        }
        this.publisherId = publisherId
        this.publisherName = publisherName
        this.categoryId = categoryId
        this.categoryName = categoryName
        this.author = author
    }

    /**
     * Returns the result of add, or false for null. A successful add empties sortedBooks so the
     * next getSortedBooks call re-sorts.
     */
    fun addBook(book: Book2?) = if (book != null) {
        books.add(book).apply {
            sortedBooks = listOf()
        }
    } else {
        AppHelper.log("BookPack $bookName" + "try to add null book")
        false
    }

    fun addBooks(books: List<Book2>) {
        books.forEach {
            addBook(it)
        }
    }

    override fun getIsActive(): Boolean = books.any { it.isActive }

    /**
     * Takes the first book under BoughtDateComparator. It falls back to the zero timestamp string
     * when the list is empty or that book's date is null.
     */
    override fun getBuyDate(): String = if (books.isNotEmpty()) {
            books.sortedWith(BoughtDateComparator())
                    .firstOrNull()
                    ?.buyDate
                    ?: "0000-00-00 00:00:00"
        } else {
            "0000-00-00 00:00:00"
        }

    override fun getRecentDate(): String = if (books.isNotEmpty()) {
            books.sortedWith(RecentActivityComparator())
                    .firstOrNull()
                    ?.recentDate
                    ?: "0000-00-00 00:00:00"
        } else {
            "0000-00-00 00:00:00"
        }

    fun getSortedBooks(): List<Book2> {
        val sortOptionData = SettingManager.getInstance().sortOption.ordinal

        // Re-sorts when the cache is empty or the sort option's ordinal differs from the one used
        // last time. An empty pack therefore re-sorts on every call, but there is nothing to sort.
        if (sortedBooks.isEmpty() || sortKey != sortOptionData) {
            // Sorting a copy leaves books in insertion order, so getItems and the sorted list can
            // differ in order.
            sortedBooks = books.toMutableList().apply {
                when (SettingManager.getInstance().sortOption ?: SortOption.SORT_BY_RECENT_ACTIVITY) {
                    SortOption.SORT_BY_RECENT_ACTIVITY -> sortWith(RecentActivityComparator())
                    SortOption.SORT_BY_TITLE -> sortWith(TitleComparator())
                    SortOption.SORT_BY_AUTHOR -> sortWith(AuthorComparator())
                    SortOption.SORT_BY_PUBLISHER -> sortWith(PublisherComparator())
                    SortOption.SORT_BY_CATEGORY -> sortWith(CategoryComparator())
                    SortOption.SORT_BY_BOUGHT_DATE -> sortWith(BoughtDateComparator())
                }
            }.toList()

            sortKey = sortOptionData
        }
        return sortedBooks
    }

    val isEmpty get() = books.isEmpty()

    fun getItems() = books

    fun getBookList() = getSortedBooks()

    /**
     * Removes every book whose id matches any of the given ids, then clears the cache even when
     * nothing matched.
     */
    fun removeBooks(bookIds: List<Int>) {
        bookIds.forEach { bookId ->
            books.removeAll { bookId == it.bookId }
        }
        sortedBooks = listOf()
    }

    companion object {
        val SERIES_TYPE = BookType.SERIES.data
        val MAGAZINE_TYPE = BookType.MAGAZINE.data
    }
}
