package unnamed

/**
 * The file kinds a book comes in, by the name the web service and the settings give them
 * (mybooks.file_type: "meb" pages, "mpub" EPUB), and the kind of content each is.
 */
enum class FileType(val value: String, val contentType: ContentType = ContentType.BOOK) {
    EPUB("mpub"),
    PDF("meb"),
    AUDIO("audio", ContentType.AUDIO),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(value: String?): FileType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}

fun String?.toFileType() = FileType.fromString(this)
