package unnamed

/** A category row of the old store page: its id, its name, its books and how many of them show. */
class StoreCategory(val id: Int, val name: String, val books: List<Book2>) {
    /**
     * How many of the books show. It starts at 0 until a caller sets it.
     */
    var displayCount: Int = 0
}
