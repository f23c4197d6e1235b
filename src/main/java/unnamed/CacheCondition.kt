package unnamed

/** The condition a cache page lists its books by, as the cache-category URIs carry it. */
enum class CacheCondition(private val data: String) {
    NEW("new"), ALL("all"), PROMOTION("promotion"), POPULAR("popular");

    fun getData() = data
}
