package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel

/**
 * The request for all of a store page's cached lists at once: the page, its conditions with the
 * version of each list shown, and whether a load is running.
 */
class MultipleCacheRequest(
    val pageCache: CachePageType,
    val conditions: List<ConditionCacheWithVersionModel>,
    val contentType: ContentType
) {
    /**
     * Callers set these flags. reset and onLoadFailed are the only places here that clear them.
     */
    var isLoading = false
    var isCacheLoading = false

    /** Forgets the versions shown, so the next answer redraws every list. */
    fun reset() {
        conditions.forEach { it.updateVersion(null) }
        isLoading = false
        isCacheLoading = false
    }

    /**
     * Unlike reset, this keeps the versions shown. Only the two flags are cleared.
     */
    fun onLoadFailed() {
        isLoading = false
        isCacheLoading = false
    }
}

/** Why the store page's lists did not come. */
sealed class MultipleCacheFail
object MultipleCacheInvalidToken : MultipleCacheFail()
object MultipleCacheNetworkFail : MultipleCacheFail()
object MultipleCacheInvalidData : MultipleCacheFail()
object MultipleCacheEmptyData : MultipleCacheFail()
/**
 * Only these two failures carry text. The others are single objects with no data.
 */
class MultipleCacheInvalidResponse(val description: String) : MultipleCacheFail()
class MultipleCacheError(val message: String) : MultipleCacheFail()

/** Why a page of one row did not come. */
sealed class CacheBookFail
object CacheBookNetworkFail : CacheBookFail()
/**
 * An empty page is its own case, separate from an error that has a message.
 */
object CacheBookEmpty : CacheBookFail()
class CacheBookError(val message: String) : CacheBookFail()
