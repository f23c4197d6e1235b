package unnamed

/** The kind of book a page lists; data is its text in URIs and extras. */
enum class BookType(val data: String) {
    BOOK("book"), AUDIO("audio")
}

/** The name the store files give to [BookType]. */
typealias ContentType = BookType
