package unnamed

/** What the store remembers while the app runs: the books of the lists it showed, by id. */
object StoreSession {
    private val books = HashMap<Int, Book2>()

    /**
     * A book from a later list replaces an earlier one with the same id.
     */
    fun remember(list: List<Book2>) = list.forEach { books[it.bookId] = it }

    fun getBook(bookId: Int): Book2? = books[bookId]

    fun clearCache() = books.clear()
}

/** The text of a string resource. */
fun getString(resId: Int): String = ResourceStrings.getString(resId)
