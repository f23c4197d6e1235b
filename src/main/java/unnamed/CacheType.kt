package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * Which store row a list of books belongs to: one object for each kind of cached list, and the
 * shortcut and campaign rows by their ids.
 */
sealed class CacheType {
    object Common : CacheType()
    object Review : CacheType()
    object Featured : CacheType()
    object NewEntry : CacheType()
    object LightNovel : CacheType()
    object ChapterCartoon : CacheType()
    object Magazine : CacheType()
    object NonFiction : CacheType()
    object Free : CacheType()
    object Promotion : CacheType()
    object YouMayAlsoLike : CacheType()
    object Series : CacheType()
    object AudioPaid : CacheType()
    object AudioFictionNew : CacheType()
    object AudioFictionBestSeller : CacheType()
    object AudioOtherNew : CacheType()
    object AudioOtherBestSeller : CacheType()
    object AllBookPopular : CacheType()
    object NovelPopular : CacheType()
    object CartoonPopular : CacheType()
    /**
     * Shortcut and Campaign compare by id, so two rows of the same id are equal types.
     */
    data class Shortcut(val id: Int) : CacheType()
    data class Campaign(val id: Int) : CacheType()

    companion object {
        // The presenter names some rows as the server's conditions do.
        val New = NewEntry
        val AudioEtcNew = AudioOtherNew
        /**
         * The Paid names resolve to the BestSeller objects.
         */
        val AudioEtcPaid = AudioOtherBestSeller
        val AudioFictionPaid = AudioFictionBestSeller
    }
}

/** The names the store's view model gives to the cache types. */
typealias ShortCutCacheType = CacheType.Shortcut
typealias CampaignCacheType = CacheType.Campaign
typealias PromotionCacheType = CacheType.Promotion
typealias BookCacheType = CacheType.YouMayAlsoLike

/**
 * How a store section is drawn. The view model and the sections name three of them differently:
 * a hit menu row, the favourite-categories row and a series row.
 */
enum class LayoutType {
    BANNER, MINI_BANNER, HIT_MENU, CATEGORIES, SHORT_CUT, SHORT_CUT_BOOK, PICK_COMMENT, BOOK, RECOMMENT_BOOK,
    TOP_NOVEL, PROMOTION_BOOK, CAMPAIGN, CAMPAIGN_TIME_REMAIN, CAMPAIGN_HEADER;

    companion object {
        /**
         * These are the same entries under a second name, so they share ordinal and name().
         */
        val MENU_HIT = HIT_MENU
        val PERSONALIZE = CATEGORIES
        val SERIES_BOOK = TOP_NOVEL
    }
}

/** A section's "see all" label: its title and the page kind "see all" opens. */
class SectionLabel(val label: String? = null, val browseType: BrowseType) {
    /**
     * title is always label, null included.
     */
    val title: String? get() = label
}

enum class SortDirection { NEXT, PREVIOUS }

/** The tiles of the hit menu row; cacheCondition is what a tile opens. */
enum class CategoryType(val cacheCondition: CacheCondition) {
    /**
     * Each tile opens the cache condition of the same name.
     */
    TRANSLATED_NOVEL(CacheCondition.TRANSLATED_NOVEL), AUDIO_BOOK(CacheCondition.AUDIO_BOOK),
    BUFFET(CacheCondition.BUFFET), MOVIE(CacheCondition.MOVIE), ANIME(CacheCondition.ANIME),
    AWARD(CacheCondition.AWARD), BEST_SELLER(CacheCondition.BESTSELLER), TOP_RATING(CacheCondition.TOPRATING),
    TOP_PAID_PER_MONTH(CacheCondition.MONTH), SEE_ALL_CATEGORY(CacheCondition.SEE_ALL_CATEGORY)
}

/** The paging of a cached list: a page of resultPerPage books after lastSortKey. */
class PagingRequest(val resultPerPage: Int, val firstSortKey: String? = null, val lastSortKey: String? = null)

/**
 * One row's cached list and where its paging stands: the next page to ask for, the sort keys of
 * what came, whether more may come and the version of the list shown.
 */
class CacheTypeItem(
    val pageCache: CachePageType = CachePageType.ALL,
    val cacheCondition: CacheCondition = CacheCondition.ALL,
    val cacheValue: CacheValue = CacheValue.all,
    val contentType: ContentType = ContentType.BOOK,
    val type: CacheType = CacheType.Common,
    val campaignId: Int = -1,
    val resultPerPage: Int = ShortCutConfig.pageSize
) {
    /**
     * page starts at 1. Only update() advances it, and reset() brings it back to 1.
     */
    var page = 1
        private set
    var firstSortKey: String? = null
        private set
    var lastSortKey: String? = null
        private set
    var hasMore = false
        private set
    var version: String? = null
        private set
    /**
     * This is the only flag callers set themselves. update, finishLoading and reset all clear it.
     */
    var isLoading = false

    /** A page came: the next request asks for the page after it. */
    fun update(hasMore: Boolean = this.hasMore, firstSortKey: String? = this.firstSortKey,
               lastSortKey: String? = this.lastSortKey, version: String? = this.version) {
        // Arguments not given keep their value. page advances on every call, even when hasMore
        // turns false: after the first page, page is 2.
        this.hasMore = hasMore
        this.firstSortKey = firstSortKey
        this.lastSortKey = lastSortKey
        this.version = version
        page++
        isLoading = false
    }

    /**
     * This clears the flag but keeps page and the sort keys, so the next request asks for the same
     * page again.
     */
    fun finishLoading() {
        isLoading = false
    }

    /**
     * This forgets all paging state, so the next request asks for page 1 with no sort keys.
     */
    fun reset() {
        page = 1
        firstSortKey = null
        lastSortKey = null
        hasMore = false
        version = null
        isLoading = false
    }
}

/** Page sizes of the store's rows. */
object ShortCutConfig {
    /**
     * This is the default resultPerPage of CacheTypeItem.
     */
    const val pageSize = 20
}
