/*
 * Fetches the store page's data from the server. Each method builds a StoreListRequest that sets
 * only the fields its server method reads, and reads the answer as a StoreListData from which it
 * takes the lists it needs. The request's token is read from the session when the request is
 * built, and is "" for a guest. Most methods report through success and failure callbacks from the
 * caller; checkBookPromotion, loadCampaignBooks and getFeatureCampaign suspend and return a Result
 * or a plain list. In loadStorePage the shortcuts are asked for only after the page's lists have
 * arrived.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.search.response.BookSearchResult
import com.belroto.meb.dataaccess.webservice.store.CampaignAPI
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.StoreWebService.Companion.typeOf
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.store.model.banner.AppPageEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerData
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerValueEnum
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionFail
import com.belroto.meb.dataaccess.webservice.store.model.campaign.UserGetFeatureCampaignResponse
import com.google.gson.annotations.SerializedName
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The token of the signed-in user, or "" for a guest. */
internal fun sessionToken(): String = Session.get().token.orEmpty()

/** A list request of the store, as the server reads it. */
class StoreListRequest(
    val token: String = sessionToken(),
    val page_cache: String? = null,
    val content_type: String? = null,
    val condition: String? = null,
    val condition_list: List<ConditionCacheWithVersionModel>? = null,
    val cache_value: String? = null,
    val category_group_id: Int? = null,
    val category_id: Int? = null,
    val category_id_list: List<String>? = null,
    val campaign_id: Int? = null,
    val is_meb_coin: Boolean? = null,
    val result_per_page: Int? = null,
    val page_no: Int? = null,
    val last_sort_key: String? = null,
    val book_group_list: List<List<Int>>? = null,
    val add_category_id_list: List<Int>? = null,
    val remove_category_id_list: List<Int>? = null,
    val app_page: String? = null,
    val value: String? = null,
    val shortcut_id_list: List<Int>? = null,
    val is_default: Boolean? = null
) : BaseRequest()

/** The answer to a list request: whichever of these the method fills. */
class StoreListData(
    val version: Int? = null,
    @SerializedName("sub_category_group_list") val subCategoryGroups: List<SubCategoryGroupId>? = null,
    @SerializedName("cache_list") val cacheList: List<CacheBookList>? = null,
    @SerializedName("campaign_list") val campaignList: List<Campaign>? = null,
    @SerializedName("book_list") val bookList: List<Book>? = null,
    @SerializedName("promotion_list") val promotionList: List<PromotionData>? = null,
    @SerializedName("search_list") val searchList: List<BookSearchResult>? = null,
    @SerializedName("banner_list") val bannerList: List<BannerData>? = null,
    @SerializedName("mini_banner_list") val miniBannerList: List<BannerData>? = null,
    @SerializedName("promotion_group_list") val promotionGroups: List<PromotionGroupData>? = null,
    @SerializedName("shortcut_list") val shortcutList: List<CategoryShortcut>? = null,
    @SerializedName("shortcut_cache_list") val shortcutCacheList: List<ShortcutCache>? = null,
    @SerializedName("is_default") val isDefault: Boolean = false,
    val count: Int? = null,
    @SerializedName("first_sort_key") val firstSortKey: String? = null,
    @SerializedName("last_sort_key") val lastSortKey: String? = null
)

/**
 * One entry of the promotion check's answer. index is the position of a group in the
 * book_group_list that was sent, and checkBookPromotion uses it to find that group's CacheType
 * again. An index past the sent groups is dropped there: for example, index 3 when only two groups
 * were sent.
 */
class PromotionGroupData(val index: Int, @SerializedName("promotion_list") val promotionList: List<UserCheckPromotionAPIData.PromotionListByBookId>?)

/** A row's books as sent for the promotion check. */
class BookGroup(val type: CacheType, val ids: List<Int>)

/** The store's lists on the server: the page's rows, one row's next page, banners and promotions. */
class StoreRepository {
    // Every callback-style call here, and checkBookPromotion, goes through this one object, so
    // cancelAllRequests reaches them. The CampaignAPI calls in loadCampaignBooks and
    // getFeatureCampaign do not use it.
    private val api = StoreAPI

    // Turns an error code from userGetMultipleCache into its failure. Code 1 gives the
    // invalid-token failure and -1 the network failure. Code -2 gives an invalid-response failure
    // that keeps the server's description. Any other code, say 500, gives MultipleCacheError with
    // the description.
    private fun multipleCacheFail(code: Int, description: String): MultipleCacheFail = when (code) {
        1 -> MultipleCacheInvalidToken
        -1 -> MultipleCacheNetworkFail
        -2 -> MultipleCacheInvalidResponse(description)
        else -> MultipleCacheError(description)
    }

    // Shared by loadStorePage and loadCacheMultipleBook. A successful call whose cache_list is
    // missing still fails, with MultipleCacheEmptyData, while a list that is present but empty
    // counts as success. The error callback's throwable is dropped, so only the code and
    // description reach multipleCacheFail.
    private fun loadMultipleCache(
        contentType: ContentType, pageCache: CachePageType, conditions: List<ConditionCacheWithVersionModel>,
        categoryGroupId: Int?, campaignId: Int?, isMebCoin: Boolean?,
        onSuccess: (StoreListData) -> Unit, onFail: (MultipleCacheFail) -> Unit
    ) = api.call<StoreListData>("userGetMultipleCache", StoreListRequest(
        page_cache = pageCache.data, content_type = contentType.data, condition_list = conditions,
        category_group_id = categoryGroupId, campaign_id = campaignId, is_meb_coin = isMebCoin
    ), typeOf<StoreListData>(), { data ->
        if (data.cacheList == null) onFail(MultipleCacheEmptyData) else onSuccess(data)
    }, { code, description, _ -> onFail(multipleCacheFail(code, description)) })

    /**
     * The whole page: its cached lists with the campaigns, then the shortcuts of its group, and the
     * translated-novel search when asked for.
     */
    fun loadStorePage(
        contentType: ContentType, pageCache: CachePageType, conditions: List<ConditionCacheWithVersionModel>,
        categoryGroupId: Int?, categoryGroup: Int, isMebCoin: Boolean, recommendIds: List<Int>, loadTranslatedNovel: Boolean,
        onSuccess: (StoreListData, List<CacheBookList>, List<SubCategoryGroupId>?, Int?, List<Campaign>) -> Unit,
        onFail: (MultipleCacheFail) -> Unit,
        onShortcutSuccess: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit,
        onShortcutFail: (Int, String, Throwable?) -> Unit,
        onSearchSuccess: (List<BookSearchResult>) -> Unit,
        onSearchFail: () -> Unit,
        onCampaignFail: (String, Int) -> Unit,
        campaignId: Int
    ) {
        // The page's own lists come first. onSuccess gets missing cache and campaign lists as
        // empty lists, but the sub-category groups and the version are passed on as they came and
        // may be null.
        loadMultipleCache(contentType, pageCache, conditions, categoryGroupId, campaignId, isMebCoin, { data ->
            onSuccess(data, data.cacheList.orEmpty(), data.subCategoryGroups, data.version, data.campaignList.orEmpty())
            // Runs only after the lists arrive and after onSuccess has returned. If the lists
            // fail, the shortcuts are never asked for and neither shortcut callback is called.
            Repositories.personalizeRepository().loadShortcut(categoryGroup, isMebCoin, campaignId, onShortcutFail, onShortcutSuccess)
        }, onFail)
        // The translated-novel search is not chained to the lists. It starts right away, runs
        // alongside them, and its answer may come before or after theirs.
        if (loadTranslatedNovel) {
            // The recommended ids are sent as strings in category_id_list. On failure, the code
            // and description are not passed on to onSearchFail.
            api.call<StoreListData>("userSearchBook", StoreListRequest(category_id_list = recommendIds.map { it.toString() }),
                typeOf<StoreListData>(), { onSearchSuccess(it.searchList.orEmpty()) }, { _, _, _ -> onSearchFail() })
        }
    }

    /** The page's cached lists alone, without banners, shortcuts or campaigns. */
    fun loadCacheMultipleBook(
        contentType: ContentType, pageCache: CachePageType, conditions: List<ConditionCacheWithVersionModel>, categoryId: Int?,
        onSuccess: (StoreListData, List<CacheBookList>, List<SubCategoryGroupId>?, Int?) -> Unit,
        onFail: (MultipleCacheFail) -> Unit
    ) = loadMultipleCache(contentType, pageCache, conditions, categoryId, null, null,
        { onSuccess(it, it.cacheList.orEmpty(), it.subCategoryGroups, it.version) }, onFail)

    /** The next page of one row. */
    fun loadCacheBook(
        pageCache: CachePageType, condition: CacheCondition, cacheValue: CacheValue, contentType: ContentType,
        paging: PagingRequest, page: Int, resultPerPage: Int, categoryIds: List<String>,
        onFail: (CacheBookFail) -> Unit,
        onSuccess: (List<Book>, Int, String?, String?, StoreListData) -> Unit
    ) = api.call<StoreListData>("userGetCacheBook", StoreListRequest(
        page_cache = pageCache.data, condition = condition.data, cache_value = cacheValue.data, content_type = contentType.data,
        result_per_page = resultPerPage, page_no = page, last_sort_key = paging.lastSortKey, category_id_list = categoryIds
    ), typeOf<StoreListData>(), { data ->
        val books = data.bookList.orEmpty()
        // An empty page is reported as CacheBookEmpty rather than as success, so callers can treat
        // it as the end of the row. When the answer has no count, the total falls back to the
        // page's size: 20 books with no count gives 20. Only code -1 maps to the network failure;
        // every other code becomes CacheBookError with its description.
        if (books.isEmpty()) onFail(CacheBookEmpty) else onSuccess(books, data.count ?: books.size, data.firstSortKey, data.lastSortKey, data)
    }, { code, description, _ -> onFail(if (code == -1) CacheBookNetworkFail else CacheBookError(description)) })

    /** The next page of the series row (the books of a series; condition ALL: of every series); a failure ends the row. */
    fun loadSeriesBook(
        pageCache: CachePageType, cacheValue: CacheValue, condition: CacheCondition, page: Int, resultPerPage: Int,
        paging: PagingRequest, onComplete: (List<Book>) -> Unit
    ) = loadCacheBook(pageCache, CacheCondition.SERIES, cacheValue, ContentType.BOOK, paging, page, resultPerPage, emptyList(),
        { onComplete(emptyList()) }, { books, _, _, _, _ -> onComplete(books) })

    /** The next page of the promotion row. */
    fun loadPromotionBooks(
        pageCache: CachePageType, paging: PagingRequest, categoryIds: List<String>, resultPerPage: Int, page: Int,
        categoryId: Int?, contentType: ContentType,
        onFail: (UserGetCachePromotionFail) -> Unit,
        onSuccess: (List<PromotionBook>, String?, String?, StoreListData) -> Unit
    ) = api.call<StoreListData>("userGetCachePromotion", StoreListRequest(
        page_cache = pageCache.data, content_type = contentType.data, category_id = categoryId, category_id_list = categoryIds,
        result_per_page = resultPerPage, page_no = page, last_sort_key = paging.lastSortKey
    ), typeOf<StoreListData>(), { data ->
        val books = data.promotionList.orEmpty()
        // As in loadCacheBook, an empty promotion list fails with BookEmpty. On error the
        // description is dropped: -1 maps to InternetFail, 1 to InvalidToken and any other code to
        // Error.
        if (books.isEmpty()) onFail(UserGetCachePromotionFail.BookEmpty) else onSuccess(books, data.firstSortKey, data.lastSortKey, data)
    }, { code, _, _ ->
        onFail(if (code == -1) UserGetCachePromotionFail.InternetFail else if (code == 1) UserGetCachePromotionFail.InvalidToken else UserGetCachePromotionFail.Error)
    })

    /** A page of a campaign's books; none when the page does not come. */
    suspend fun loadCampaignBooks(campaignId: Int, page: Int, resultPerPage: Int): List<Book> =
        CampaignAPI.userGetCampaignPromotion(campaignId, null, emptyList(), page, resultPerPage, true, "", "")
            .success?.promotion_list.orEmpty()

    /** The promotions running now for the books of each row. */
    suspend fun checkBookPromotion(groups: List<BookGroup>): Result<Int, List<UserCheckPromotionAPIData.PromotionGroup>> =
        if (groups.isEmpty()) emptyList<UserCheckPromotionAPIData.PromotionGroup>().asSuccess() else suspendCoroutine { continuation ->
            api.call<StoreListData>("userCheckPromotion", StoreListRequest(book_group_list = groups.map { it.ids }), typeOf<StoreListData>(), { data ->
                continuation.resume(data.promotionGroups.orEmpty().mapNotNull { group ->
                    groups.getOrNull(group.index)?.let { UserCheckPromotionAPIData.PromotionGroup(it.type, group.promotionList.orEmpty()) }
                }.asSuccess())
            }, { code, _, _ -> continuation.resume(code.asFailure()) })
        }

    /** The banners and mini banners of a store page. */
    fun loadBanner(
        appPage: AppPageEnum, value: BannerValueEnum,
        onSuccess: (StoreListData, List<BannerData>, Int, List<BannerData>) -> Unit,
        onFail: (Int, String, Throwable?) -> Unit
    ) = api.call<StoreListData>("userGetBanner", StoreListRequest(app_page = appPage.data, value = value.data),
        typeOf<StoreListData>(), { onSuccess(it, it.bannerList.orEmpty(), it.count ?: 0, it.miniBannerList.orEmpty()) }, onFail)

    /** A campaign's page: its details, shortcuts and books. */
    suspend fun getFeatureCampaign(campaignId: Int, categoryGroupId: Int): Result<FeatureCampaignApi.Fail, UserGetFeatureCampaignResponse.Data> {
        // A null answer from the campaign call means no data came, and it ends here as the
        // EmptyData failure.
        val result = CampaignAPI.userGetFeatureCampaign(sessionToken(), campaignId, categoryGroupId, false)
            ?: return FeatureCampaignApi.Fail.EmptyData.asFailure()
        // If the answer holds a success, that is returned even when a failure is also set.
        result.success?.let { return it.asSuccess() }
        // Otherwise the answer's failure is mapped to this method's failure type by
        // FeatureCampaignApi.Fail.of.
        return FeatureCampaignApi.Fail.of(result.failure!!).asFailure()
    }

    // Cancels only what went through StoreAPI; calls made through CampaignAPI are not covered.
    fun cancelAllRequests() = api.cancelAll()
}
