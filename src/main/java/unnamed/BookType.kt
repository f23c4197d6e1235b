package unnamed

/** The kind of book a page lists; data is its text in URIs and extras. */
enum class BookType(val data: String) {
    ALL("all"),
    BOOK("book"),
    AUDIO("audio"),
    EPUB("epub"),
    PDF("pdf"),
    SERIES("series"),
    MAGAZINE("magazine");

    companion object {
        /** The kind this text names; BOOK for any other text. */
        fun fromData(data: String?) = entries.firstOrNull { it.data == data } ?: BOOK
    }
}

/** The name the store files give to [BookType]. */
typealias ContentType = BookType

/** The kinds a downloaded book opens as (MyBookManager.checkAndDownloadBook). */
val AudioBookType = BookType.AUDIO
val EpubBookType = BookType.EPUB
val PdfBookType = BookType.PDF
