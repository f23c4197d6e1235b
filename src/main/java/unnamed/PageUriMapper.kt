/*
 * Turns navigation targets into URI strings and back into fragments. Each build function hands
 * UriFactory.buildUri a scheme key such as "store:cachecategory", followed by values flattened to
 * text. The matching create function parses with the same key and reads the values back by
 * position, so the argument order in a builder is the contract its parser depends on. Most parsers
 * fill gaps with defaults (empty text, false, -1) before handing the values to page factories.
 * buildListCacheUri, buildNewEntryUri, buildPromotionUri and buildPopularUri all funnel into
 * buildCacheCategoryUri with a fixed BrowseType. The object keeps no state between calls.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.scanner.ScannerFragment
import com.belroto.meb.search.SearchTagInitialData
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.setting.EditProfileFragment
import com.belroto.meb.store.cache.PickedCommentFragment
import com.belroto.meb.store.mycart.MyCartFragment

/**
 * 頁面導航 URI 映射器
 *
 * 負責建立、解析各頁面的導航 URI，以及根據 URI 建立對應的 Fragment。
 */
object PageUriMapper {

    // ========================================================================
    // URI 建構方法
    // ========================================================================

    /**
     * 建立 SeeAll 捷徑 URI
     */
    fun buildSeeAllShortcutUri(
        pageName: String,
        categoryGroupId: CategoryGroupId,
        pageTabValue: Int?,
        isFirst: Boolean,
        sectionGroupId: Int,
        isSectionGroupCategory: Boolean,
        withTabValue: Int?
    ): String = UriFactory.buildUri(
        "store:seeallshortcut",
        pageName,
        categoryGroupId.value.toString(),
        pageTabValue.toString(),
        isFirst.toString(),
        sectionGroupId.toString(),
        isSectionGroupCategory.toString(),
        withTabValue.toString()
    )

    /**
     * 建立設定捷徑 URI
     */
    fun buildSettingShortcutUri(
        categoryGroupId: CategoryGroupId,
        storeType: StoreTabType
    ): String = UriFactory.buildUri(
        "store:settingshortcut",
        categoryGroupId.value.toString(),
        storeType.pageNameStringId.toString()
    )

    /**
     * 建立系列頁面 URI
     */
    fun buildSeriesPageUri(
        pageName: String,
        cacheValue: CacheValue,
        pageCache: CachePageType,
        isFirst: Boolean
    ): String = UriFactory.buildUri(
        "meb:series_page",
        pageName,
        cacheValue.data,
        pageCache.data,
        isFirst.toString()
    )

    /**
     * 建立精選評論頁面 URI
     */
    fun buildSeeAllPickedCommentUri(): String {
        // Carries no values; the key is the one createPickedCommentPage parses.
        return UriFactory.buildUri("meb:see_all_picked_comment_page")
    }

    // ========================================================================
    // 頁面建立方法
    // ========================================================================

    /**
     * 建立主搜尋頁面 URI
     */
    fun buildMainSearchUri(data: StoreSearchInitialData): String {
        // The slot order here (keyword, category, two flags, tag value, tag range, search type) is
        // what createMainSearchPage reads by index 0 to 6. A missing tag or tag value is written
        // as "0", which the parser's greater-than-zero test turns back into no tag.
        return UriFactory.buildUri(
            "store:mainsearch",
            data.keyword,
            data.category,
            data.isSelectedStore.toString(),
            data.isSelectedEbookOnly.toString(),
            data.tagData?.tagValue?.toString() ?: "0",
            data.tagData?.tagRange,
            data.searchType.toString()
        )
    }

    fun createPromotionPage(uri: String): Fragment? {
        val params = UriFactory.parseUriParameters(uri, "store:promotion")
        val eventId = UriFactory.getParameter(params, 0)?.toInt()
        return null
    }

    fun createSeriesPage(uri: String): Fragment {
        // Indices follow buildSeriesPageUri: 0 page name, 1 cache value data, 2 page cache data, 3
        // isFirst. The three texts go to SeriesPageFactory unconverted.
        val params = UriFactory.parseUriParameters(uri, "meb:series_page")
        val pageName = UriFactory.getParameter(params, 0) ?: ""
        val cacheValue = UriFactory.getParameter(params, 1) ?: ""
        val pageCache = UriFactory.getParameter(params, 2) ?: ""
        // toBoolean is true only for "true" in any letter case, so a missing or any other value
        // gives false.
        val isFirst = UriFactory.getParameter(params, 3)?.toBoolean() ?: false
        return SeriesPageFactory.newInstance(pageName, cacheValue, pageCache, isFirst)
    }

    fun createCacheCategoryPage(uri: String): Fragment {
        // Slots mirror buildCacheCategoryUri: page name, cache value, page tag, browse type,
        // condition, isFirst, content type, list type, tab value.
        val params = UriFactory.parseUriParameters(uri, "store:cachecategory")
        val pageName = UriFactory.getParameter(params, 0) ?: ""
        val cacheValue = UriFactory.getParameter(params, 1) ?: ""
        val cachePageTagName = UriFactory.getParameter(params, 2) ?: ""
        val cacheBrowseTypeName = UriFactory.getParameter(params, 3) ?: ""
        val condition = UriFactory.getParameter(params, 4) ?: ""
        val isFirst = UriFactory.getParameter(params, 5)?.toBoolean() ?: false
        val contentType = UriFactory.getParameter(params, 6) ?: ""
        // Slot 7 is the listType written by buildCacheCategoryUri; it is passed on here as series
        // and stays null when the slot is absent.
        val series = UriFactory.getParameter(params, 7)
        // The builder writes a null tab value as the text "null" through toString. The fallback -1
        // applies whenever the slot is missing or NumberParser returns null.
        val cacheCategoryTabValue = UriFactory.getParameter(params, 8)?.let { NumberParser.toIntOrNull(it) } ?: -1

        val browseType = BrowseType.fromType(cacheBrowseTypeName)
        // LIST and MAGAZINE go to PageFactory.create without isFirst, content type, series or tab
        // value. SINGLE_CACHE_PAGE takes only cache value, page tag, isFirst and condition. Every
        // other browse type gets all parsed values through PageFactoryHelper.
        return when (browseType) {
            BrowseType.LIST,
            BrowseType.MAGAZINE -> {
                PageFactory.create(
                    browseType,
                    CacheValue.fromData(cacheValue),
                    CachePageType.fromData(cachePageTagName),
                    pageName,
                    CacheCondition.fromData(condition)
                )
            }
            BrowseType.SINGLE_CACHE_PAGE -> {
                PageFactory.createSingleCachePage(
                    cacheValue = CacheValue.fromData(cacheValue),
                    cachePageTag = CachePageType.fromData(cachePageTagName),
                    isFirst = isFirst,
                    condition = CacheCondition.fromData(condition)
                )
            }
            else -> {
                // For example, a URI from buildPopularUri names BrowseType.POPULAR, so if fromType
                // maps it back to that value it lands here with isFirst true.
                PageFactoryHelper.create(
                    browseType,
                    CacheValue.fromData(cacheValue),
                    CachePageType.fromData(cachePageTagName),
                    pageName,
                    isFirst,
                    ContentType.fromData(contentType),
                    CacheCondition.fromData(condition),
                    series,
                    cacheCategoryTabValue
                )
            }
        }
    }

    fun createMainSearchPage(uri: String): Fragment {
        val params = UriFactory.parseUriParameters(uri, "store:mainsearch")
        val keyword = UriFactory.getParameter(params, 0) ?: ""
        val category = UriFactory.getParameter(params, 1) ?: ""
        val isSelectedStore = UriFactory.getParameter(params, 2)?.toBoolean() ?: false
        val isSelectedEbookOnly = UriFactory.getParameter(params, 3)?.toBoolean() ?: false
        // A missing slot gives -1 and the builder's "0" gives 0; neither passes the
        // greater-than-zero check below.
        val tagValue = UriFactory.getParameter(params, 4)?.let { NumberParser.toIntOrNull(it) } ?: -1
        val tagRange = UriFactory.getParameter(params, 5) ?: ""
        val searchType = UriFactory.getParameter(params, 6) ?: "all"

        // The tag object is always built but kept only when its value is above zero. Slot text "5"
        // keeps tag 5 with its range, while "0" or "-3" drops it.
        val tagData = SearchTagInitialData(tagValue, tagRange)
        val searchData = StoreSearchInitialData(
            keyword = keyword,
            category = category,
            isSelectedStore = isSelectedStore,
            isSelectedEbookOnly = isSelectedEbookOnly,
            tagData = if (tagData.tagValue > 0) tagData else null,
            searchType = searchType
        )
        return StoreSearchPageFactory.newInstance(searchData)
    }

    fun createSeeAllShortcutPage(uri: String): Fragment {
        val params = UriFactory.parseUriParameters(uri, "store:seeallshortcut")
        val pageName = UriFactory.getParameter(params, 0) ?: ""
        // String.toInt throws NumberFormatException on text that is not a whole number, so only a
        // missing slot yields -1. The builder writes the group id's numeric value here.
        val categoryId = UriFactory.getParameter(params, 1)?.toInt() ?: -1
        // The builder writes a null page tab value as the text "null". Whatever NumberParser
        // returns, including null, is passed on without a default, as is withTabValue below.
        val pageTabValue = UriFactory.getParameter(params, 2)?.let { NumberParser.toIntOrNull(it) }
        val isFirst = UriFactory.getParameter(params, 3)?.toBoolean() ?: false
        val sectionGroupId = UriFactory.getParameter(params, 4)?.toInt() ?: -1
        val isSectionGroupCategory = UriFactory.getParameter(params, 5)?.toBoolean() ?: false
        val withTabValue = UriFactory.getParameter(params, 6)?.let { NumberParser.toIntOrNull(it) }

        return SeeAllShortcutPageFactory.newInstance(
            pageName, CategoryGroupId(categoryId), pageTabValue,
            isFirst, sectionGroupId, isSectionGroupCategory, withTabValue
        )
    }

    fun createSettingShortcutPage(uri: String): Fragment {
        val params = UriFactory.parseUriParameters(uri, "store:settingshortcut")
        // Slot 0 holds the category group id value from buildSettingShortcutUri and is wrapped
        // back into CategoryGroupId; slot 1 holds the store tab's page name string id. Both throw
        // on non-numeric text and become -1 only when missing.
        val menuType = UriFactory.getParameter(params, 0)?.toInt() ?: -1
        val pageNameId = UriFactory.getParameter(params, 1)?.toInt() ?: -1
        return SettingShortcutPageFactory.newInstance(CategoryGroupId(menuType), pageNameId)
    }

    fun createStoreSinglePage(uri: String): Fragment {
        val params = UriFactory.parseUriParameters(uri, "meb:store_single_page")
        // Values are read by direct index rather than through getParameter. The slot order is
        // cache id, menu type, page name, while newInstance takes cache id, page name, menu type.
        // Cache id falls back to 0 and menu type to -1 when NumberParser returns null.
        val cacheId = NumberParser.toIntOrNull(params[0]) ?: 0
        val menuType = NumberParser.toIntOrNull(params[1]) ?: -1
        val pageName = params[2]
        return StoreSinglePageFactory.newInstance(cacheId, pageName, menuType)
    }

    // ========================================================================
    // 捷徑方法
    // ========================================================================

    fun buildListCacheUri(
        pageName: String,
        cacheValue: CacheValue,
        cachePageTag: CachePageType,
        condition: CacheCondition = CacheCondition.NEW
    ): String = buildCacheCategoryUri(
        pageName, cachePageTag, BrowseType.LIST, cacheValue, condition
    )

    /**
     * The only shortcut that forwards listType, isFirst and a tab value, which the parser reads
     * back as series, isFirst and cacheCategoryTabValue.
     */
    fun buildNewEntryUri(
        pageName: String,
        cacheValue: CacheValue,
        cachePageTag: CachePageType,
        condition: CacheCondition,
        listType: String?,
        isFirst: Boolean,
        cacheCategoryTabValue: Int
    ): String = buildCacheCategoryUri(
        pageName, cachePageTag, BrowseType.NEW_ENTRY, cacheValue, condition,
        isFirst = isFirst, listType = listType, cacheCategoryTabValue = cacheCategoryTabValue
    )

    /**
     * The only shortcut exposing asDeepLink; the condition defaults to PROMOTION.
     */
    fun buildPromotionUri(
        pageName: String,
        cacheValue: CacheValue,
        cachePageTag: CachePageType,
        condition: CacheCondition = CacheCondition.PROMOTION,
        asDeepLink: Boolean = false
    ): String = buildCacheCategoryUri(
        pageName, cachePageTag, BrowseType.PROMOTION, cacheValue, condition,
        asDeepLink = asDeepLink
    )

    /**
     * Always marks the page as first and defaults the condition to POPULAR.
     */
    fun buildPopularUri(
        pageName: String,
        cacheValue: CacheValue,
        cachePageTag: CachePageType,
        condition: CacheCondition = CacheCondition.POPULAR
    ): String = buildCacheCategoryUri(
        pageName, cachePageTag, BrowseType.POPULAR, cacheValue, condition, isFirst = true
    )

    // ========================================================================
    // 快取分類 URI
    // ========================================================================

    /**
     * 建立快取分類 URI
     *
     * @param asDeepLink 若為 true，則以 NavigationUris.createDeepLinkUri 包裝 URI
     */
    fun buildCacheCategoryUri(
        pageName: String,
        cachePageTag: CachePageType,
        cacheBrowseType: BrowseType,
        cacheValue: CacheValue,
        condition: CacheCondition = CacheCondition.NEW,
        contentType: BookType = BookType.BOOK,
        isFirst: Boolean = false,
        listType: String? = null,
        cacheCategoryTabValue: Int? = null,
        asDeepLink: Boolean = false
    ): String {
        // Values are flattened into nine positional slots that createCacheCategoryPage reads back
        // by the same index. With the defaults, isFirst becomes "false", contentType is
        // BookType.BOOK's data, listType stays null, and a null tab value becomes the text "null".
        val baseUri = UriFactory.buildUri(
            "store:cachecategory",
            pageName,
            cacheValue.data,
            cachePageTag.data,
            cacheBrowseType.getType(),
            condition.data,
            isFirst.toString(),
            contentType.data,
            listType,
            cacheCategoryTabValue.toString()
        )
        return if (asDeepLink) {
            NavigationUris.createDeepLinkUri(baseUri)
        } else {
            baseUri
        }
    }

    // ========================================================================
    // 其他頁面建立方法
    // ========================================================================

    fun createPickedCommentPage(uri: String): Fragment {
        UriFactory.parseUriParameters(uri, "meb:see_all_picked_comment_page")
        return PickedCommentFragment()
    }

    fun createScannerPage(uri: String): Fragment {
        ScannerUriParser.parse(uri)
        return ScannerFragment.newInstance()
    }

    /**
     * The key parsed here is the one built by buildChangePasswordUri; the edit follow and edit
     * profile pairs match the same way.
     */
    fun createChangePasswordPage(uri: String): Fragment {
        UriFactory.parseUriParameters(uri, "meb:change_password_page")
        return ChangePasswordFragment()
    }

    fun createEditFollowPage(uri: String): Fragment {
        UriFactory.parseUriParameters(uri, "meb:edit_follow_page")
        return EditFollowFragment()
    }

    fun createEditProfilePage(uri: String): Fragment {
        UriFactory.parseUriParameters(uri, "meb:edit_profile_page")
        return EditProfileFragment()
    }

    fun createMyCartPage(uri: String): Fragment {
        UriFactory.parseUriParameters(uri, "meb:my_cart_page")
        return MyCartFragment()
    }

    fun createHomePage(uri: String): Fragment {
        return HomePageFactory.newInstance()
    }

    // ========================================================================
    // URI 建構捷徑方法
    // ========================================================================

    fun buildChangePasswordUri(): String {
        return UriFactory.buildUri("meb:change_password_page")
    }

    fun buildEditFollowUri(): String {
        return UriFactory.buildUri("meb:edit_follow_page")
    }

    fun buildEditProfileUri(): String {
        return UriFactory.buildUri("meb:edit_profile_page")
    }
}
