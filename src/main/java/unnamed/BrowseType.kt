package unnamed

/** The layout a cache-category page is browsed in, as its URI carries it. */
enum class BrowseType(private val type: String) {
    /**
     * These strings must match the URI's values exactly; changing one breaks parsing of that type.
     */
    LIST("list"), NEW_ENTRY("new_entry"), PROMOTION("promotion"), POPULAR("popular"), TOP_PAID("top_paid"), UNKNOW("unknow"),
    HALL_OF_FAME("hall_of_fame"), RECOMMEND("recommend"), TOP_FREE("top_free"), SERIES("series"),
    TRANSLATED_NOVEL("translated_novel"), YOU_MAY_ALSO_LIKE("you_may_also_like"), MAGAZINE("magazine"),
    SINGLE_CACHE_PAGE("single_cache_page");

    fun getType() = type

    companion object {
        /** The browse type this text names; LIST for any other text. */
        fun fromType(type: String?) = entries.firstOrNull { it.type == type } ?: LIST
    }
}
