package unnamed

/** What a banner or push asks the app to open, by the name the server gives it ("open_book"). */
enum class NotificationActionKind {
    OPEN_APP_STORE, OPEN_AUTHOR, OPEN_BOOK, OPEN_BOOK_LIST, OPEN_CAMPAIGN, OPEN_CATEGORY, OPEN_PROMOTION,
    OPEN_PUBLISHER, OPEN_SERIES, OPEN_WEBSITE, OPEN_WEBVIEW, NONE;

    companion object {
        /**
         * The name is matched ignoring case, so "open_book" gives OPEN_BOOK. Null or unknown text
         * gives NONE.
         */
        fun fromString(action: String?): NotificationActionKind = entries.firstOrNull { it.name.equals(action, true) } ?: NONE
    }
}
