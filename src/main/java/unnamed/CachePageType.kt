package unnamed

/** The kind of id a cache value holds; its data is the text the cache-category URIs carry. */
enum class CachePageType(val data: String) {
    /**
     * data is matched exactly, case included.
     */
    ALL("all"), CATEGORY_ID("category_id"), PUBLISHER_ID("publisher_id"), SERIESID("series_id"), PROMOTION("promotion"),
    CATEGORY_GROUP("category_group"), CATEGORY_GROUP_ID("category_group_id"), NEW_ENTRY("new_entry"), CARTOON("cartoon"),
    FICTION("fiction"), ETC("etc");

    companion object {
        /** A value no type carries (a promotion's "main", say) gives ALL. */
        fun fromValue(value: String) = entries.firstOrNull { it.data == value } ?: ALL

        /**
         * This is the same lookup as fromValue: an unknown text gives ALL, not an error.
         */
        fun fromData(data: String) = fromValue(data)
    }
}
