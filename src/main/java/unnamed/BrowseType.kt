package unnamed

/** The layout a cache-category page is browsed in, as its URI carries it. */
enum class BrowseType(private val type: String) {
    LIST("list"), NEW_ENTRY("new_entry"), PROMOTION("promotion"), POPULAR("popular"), TOP_PAID("top_paid");

    fun getType() = type
}
