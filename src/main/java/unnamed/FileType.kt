package unnamed

/** The file kinds a book comes in, by the name the web service and the settings give them. */
enum class FileType(val value: String) {
    EPUB("mpub"),
    PDF("meb"),
    AUDIO("audio"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(value: String?): FileType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
