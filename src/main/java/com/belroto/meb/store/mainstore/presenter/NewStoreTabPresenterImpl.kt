/*
 * Drives one store tab. It turns the constructor's list of StoreSection entries into per-section
 * paging items and request conditions, then asks the repositories for the tab's sections, banners,
 * shortcuts, campaigns, promotions and picked comments, and pushes each result to the attached
 * StoreTabView. loadData is the entry point: a positive campaignId loads a single campaign,
 * otherwise the combined section request runs with banner and comments, and the cache path goes
 * through loadCacheMultipleBook. Several load paths collect promotable book ids into
 * bookItemsForPromotion, which checkBookPromotion sends off before the list is cleared. A
 * one-second UI coroutine ticks timerState for countdowns. Purchase and gift-code calls are
 * forwarded to two helper presenters.
 */
package com.belroto.meb.store.mainstore.presenter

import android.widget.CheckBox
import android.widget.EditText

import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserGetYouMayAlsoLike
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.mapUserGetFeatureCampaignResponseToCampaignItem
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.search.response.BookSearchResult
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.store.model.banner.AppPageEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerInitialData
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerValueEnum
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionFail
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.store.mainstore.adapteritem.StoreShortcutListRecyclerView
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenter
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenterDelegate
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.Banner
import unnamed.BannerPageItem
import unnamed.Book
import unnamed.BookCellItem
import unnamed.BookCellViewModel
import unnamed.BookGroup
import unnamed.BrowseType
import unnamed.BuffetItem
import unnamed.BuyBookAdapterItem
import unnamed.BuyBookView
import unnamed.CacheBookEmpty
import unnamed.CacheBookFail
import unnamed.CacheBookNetworkFail
import unnamed.CacheCondition
import unnamed.CachePageType
import unnamed.CacheType
import unnamed.CacheTypeItem
import unnamed.CategoryGroupId
import unnamed.CategoryItemViewModel
import unnamed.CategoryType
import unnamed.CommentApi
import unnamed.ContentType
import unnamed.DateTimeUtils
import unnamed.FeatureCampaignApi
import unnamed.FileType
import unnamed.FlexiblePriceViewModel
import unnamed.GiftCodeViewModel
import unnamed.GlobalVariables
import unnamed.GroupBookCellViewModel
import unnamed.IoScope
import unnamed.LayoutType
import unnamed.MiniBannerItem
import unnamed.MultipleCacheEmptyData
import unnamed.MultipleCacheError
import unnamed.MultipleCacheFail
import unnamed.MultipleCacheInvalidData
import unnamed.MultipleCacheInvalidResponse
import unnamed.MultipleCacheInvalidToken
import unnamed.MultipleCacheNetworkFail
import unnamed.MultipleCacheRequest
import unnamed.ObservableValue
import unnamed.PagingRequest
import unnamed.PickedComment
import unnamed.PickedCommentListener
import unnamed.PickedCommentPageState
import unnamed.PickedCommentViewModel
import unnamed.PromotionCampaignItem
import unnamed.Repositories
import unnamed.ResourceStrings
import unnamed.ShortcutListItem
import unnamed.SortDirection
import unnamed.StoreSection
import unnamed.StoreSession
import unnamed.StoreTabView
import unnamed.Subscription
import unnamed.SuggestCategoryItem
import unnamed.TapToRetryBookCellItem
import unnamed.UiScope
import unnamed.launchCoroutine
import unnamed.mapToBannerItems
import unnamed.mapToMiniBannerItems
import unnamed.mapToShortcutItems
import unnamed.toPickedCommentViewModel
import unnamed.toPromotionBookItems

/**
 * campaignId selects the mode: above zero the tab shows one campaign, and isFirstPage is true only
 * when it is negative. With the default -1, loadData runs the combined request and the banner.
 * With 0 it runs the combined request but skips the banner, since 0 is neither a campaign id nor a
 * first page.
 */
open class NewStoreTabPresenterImpl(
    view: StoreTabView?,
    private val contentType: ContentType = ContentType.BOOK,
    private val pageName: String = "",
    val categoryGroupId: CategoryGroupId = CategoryGroupId.fromId(),
    private val pageCache: CachePageType = CachePageType.ALL,
    private val multiplePageCache: CachePageType = CachePageType.ALL,
    private val bannerInitialData: BannerInitialData = BannerInitialData(AppPageEnum.CATEGORY_GROUP, BannerValueEnum.ALL),
    private val isMebCoin: Boolean = true,
    val storeItemInitialDataModels: List<StoreSection> = emptyList(),
    val campaignId: Int = -1
) : INewStoreTabPresenter, IBuyBookPresenter, GiftCodeDialogPresenter {
    /**
     * Built with the constructor's view. attachView later re-attaches a new view to it through
     * attachBuyBookView, so both presenters keep pointing at the same screen.
     */
    private val buyBookPresenter = BuyBookPresenter(view)
    private val giftCodeDialogPresenterDelegate = GiftCodeDialogPresenterDelegate()
    /**
     * Every callback reads this property at the moment it fires and uses view?. If the view is
     * detached, results that arrive later are simply not shown.
     */
    var view: StoreTabView? = view
        private set
    /**
     * Not assigned anywhere in this class. Its value is only passed along to openCacheList,
     * openBookDetail and showBookCell.
     */
    open var isLoadingMore: Boolean = false
    /**
     * null means no countdown is running. Callers check for null before calling
     * startMainCountTimer. The same instance is handed to promotion items and campaigns so they
     * can observe the one-second ticks.
     */
    private var timerState: ObservableValue<Long>? = null
    private var mainCountTimerJob: Job? = null
    /**
     * These four cards are sent together to showSuggestCategories. The first three are filled in
     * handleCacheBookList and the translated-novel card in loadMultipleRequest's search callback.
     * A card not built yet is passed as null.
     */
    private var topPaidSuggestItem: SuggestCategoryItem? = null
    private var hallOfFameSuggestItem: SuggestCategoryItem? = null
    private var recommendSuggestItem: SuggestCategoryItem? = null
    private var translatedNovelSuggestItem: SuggestCategoryItem? = null
    /**
     * Holds the last non-null version reported by onLoadMultipleCacheSuccess. A different version
     * triggers a paging reset.
     */
    private var lastSubCategoryId: Int? = null
    /**
     * One entry per paged section, in the order of storeItemInitialDataModels. It is filled only
     * by init.
     */
    private var cacheConditionList: List<ConditionCacheWithVersionModel> = emptyList()
    /**
     * Ids of RECOMMENT_BOOK sections whose condition is TRANSLATED_NOVEL. When this list is
     * non-empty, loadMultipleRequest asks for the translated-novel search.
     */
    private var cacheSectionRecommendedList: List<Int> = emptyList()
    /**
     * Holds the paging state of every section. It starts with the items built in init, and
     * handleCampaigns appends campaign items later. findSectionItem and the firstOrNull lookups
     * return the first match, so earlier entries win.
     */
    val sectionItems: MutableList<CacheTypeItem> = ArrayList()
    /**
     * Stays CacheValue.all() unless a MENU_HIT section exists. If there are several, the last
     * one's cacheValue is kept.
     */
    private var menuHitCache: CacheValue = CacheValue.all()

    /**
     * Walks the sections once. A condition and an item are added in the same branch, so both lists
     * stay in the same section order.
     */
    init {
        val cacheConditions = ArrayList<ConditionCacheWithVersionModel>()
        val cacheItems = ArrayList<CacheTypeItem>()
        val cacheSectionRecommended = ArrayList<Int>()

        for (section in storeItemInitialDataModels) {
            // Translated-novel recommend sections get no paging item or request condition. Only
            // their id is kept, and a null id is skipped.
            if (section.layoutType == LayoutType.RECOMMENT_BOOK && section.cacheCondition == CacheCondition.TRANSLATED_NOVEL) {
                section.cacheCondition.id?.let { cacheSectionRecommended.add(it.toInt()) }
            } else if (section.layoutType == LayoutType.BOOK ||
                section.layoutType == LayoutType.RECOMMENT_BOOK ||
                section.layoutType == LayoutType.SERIES_BOOK ||
                section.layoutType == LayoutType.PROMOTION_BOOK ||
                section.layoutType == LayoutType.CAMPAIGN
            ) {
                // When multipleCacheCondition is set, its data goes into the request. The
                // CacheTypeItem still keeps section.cacheCondition, so the request condition and
                // the item's condition can differ for the same section.
                val cacheCondition = if (section.multipleCacheCondition == null) {
                    ConditionCacheWithVersionModel(section.cacheCondition.data)
                } else {
                    ConditionCacheWithVersionModel(section.multipleCacheCondition!!.data)
                }

                cacheConditions.add(cacheCondition)

                cacheItems.add(
                    CacheTypeItem(
                        pageCache = section.pageCache ?: pageCache,
                        cacheCondition = section.cacheCondition,
                        cacheValue = section.cacheValue,
                        contentType = contentType,
                        type = section.type
                    )
                )
            }

            // Checked separately from the chain above, so the menu-hit value is picked up whatever
            // branch the section took.
            if (section.layoutType == LayoutType.MENU_HIT) {
                menuHitCache = section.cacheValue
            }
        }

        // Stored as copies, so the local builders are not shared with the fields.
        cacheConditionList = cacheConditions.toList()
        sectionItems.addAll(cacheItems.toList())
        cacheSectionRecommendedList = cacheSectionRecommended.toList()
    }

    /**
     * Created on first use, either by loadPickedComments or by clearData.
     */
    private val pickedCommentPageState: PickedCommentPageState by lazy { PickedCommentPageState() }
    /**
     * Must stay below the init block. Kotlin runs property initializers and init blocks in source
     * order, so here cacheConditionList is already filled. Moved above init, the request would be
     * built with an empty condition list.
     */
    open val multipleCacheRequest: MultipleCacheRequest =
        MultipleCacheRequest(multiplePageCache, cacheConditionList, contentType)
    private val subCategoryGroupIds: MutableList<SubCategoryGroupId> = ArrayList()
    private val shortcutCategories: MutableList<CategoryShortcut> = ArrayList()
    private val shortcutItems: MutableList<CacheTypeItem> = ArrayList()
    private val bookItemsForPromotion: MutableList<BookGroup> = ArrayList()
    /**
     * Fixed at construction. For example, -1 gives true, while 0 or 12 give false. loadData and
     * loadBanner both read it.
     */
    private val isFirstPage = campaignId < 0

    /**
     * Sends one combined store request with several callbacks: section lists with campaigns,
     * failure, shortcuts, shortcut error, translated-novel search results, one no-op, and a
     * general error. The isMebCoin parameter defaults to false; loadData passes the property's
     * value in. The category group id is sent twice, once in each of the two slots.
     */
    fun loadMultipleRequest(categoryId: Int? = null, isMebCoin: Boolean = false) {
        val storeRepository = Repositories.storeRepository()
        val requestContentType = multipleCacheRequest.contentType
        val requestPageCache = multipleCacheRequest.pageCache
        val conditions = multipleCacheRequest.conditions
        val boxedCategoryGroupId: Int? = categoryGroupId.id
        val categoryGroup = categoryGroupId.id
        val currentCampaignId = campaignId
        val recommendIds = cacheSectionRecommendedList
        // The translated-novel search is asked for only while no card exists and at least one
        // recommend id was collected. Once the card is built, later calls skip the search.
        val loadTranslatedNovel = translatedNovelSuggestItem == null && recommendIds.isNotEmpty()
        storeRepository.loadStorePage(
            requestContentType,
            requestPageCache,
            conditions,
            boxedCategoryGroupId,
            categoryGroup,
            isMebCoin,
            recommendIds,
            loadTranslatedNovel,
            { _, cacheList, subCategoryGroups, version, campaigns ->
                onLoadMultipleCacheSuccess(version, subCategoryGroups, cacheList)
                // Runs after onLoadMultipleCacheSuccess. So campaign items are appended behind the
                // section items, and the sections' promotion ids have already been sent and
                // cleared before campaign ids are collected.
                handleCampaigns(campaigns)
            },
            { handleLoadCacheMultipleBookFail(it) },
            { list, shortcutCache, _ -> handleShortcuts(list, shortcutCache) },
            { _, errorDescription, _ -> view?.showError("short_cut: $errorDescription") },
            { results: List<BookSearchResult> ->
                if (categoryGroupId == CategoryGroupId.translatedNovel()) {
                    // Built only on the translated-novel tab. It uses up to three thumbnails; with
                    // two results, the third is "".
                    translatedNovelSuggestItem = SuggestCategoryItem(
                        ResourceStrings.getString(R.string.store_translated_novel_menu_hit),
                        results.getOrNull(0)?.getFullThumbnailPathBaseOnScreenResolution() ?: "",
                        results.getOrNull(1)?.getFullThumbnailPathBaseOnScreenResolution() ?: "",
                        results.getOrNull(2)?.getFullThumbnailPathBaseOnScreenResolution() ?: "",
                        CachePageType.NEW_ENTRY,
                        CacheCondition.TRANSLATED_NOVEL
                    )
                    // All four cards are pushed again so the new translated-novel card shows
                    // beside the others.
                    view?.showSuggestCategories(
                        topPaidSuggestItem,
                        hallOfFameSuggestItem,
                        recommendSuggestItem,
                        translatedNovelSuggestItem
                    )
                }
            },
            {},
            { errorMessages, _ -> view?.showError("store: $errorMessages") },
            currentCampaignId
        )
    }

    open fun loadPromotion() {
        // Uses the first section whose condition data is PROMOTION. Without one, nothing is
        // requested.
        val promotion = sectionItems.firstOrNull { it.cacheCondition.data == CacheCondition.PROMOTION.data } ?: return
        val storeRepository = Repositories.storeRepository()
        // A section paged on ALL asks the promotion cache. Any other page cache asks the
        // category-group cache.
        val promotionPageCache =
            if (promotion.pageCache == CachePageType.ALL) CachePageType.PROMOTION else CachePageType.CATEGORY_GROUP
        val resultPerPage = promotion.resultPerPage
        val page = promotion.page
        val paging = PagingRequest(
            resultPerPage = promotion.resultPerPage,
            firstSortKey = promotion.firstSortKey,
            lastSortKey = promotion.lastSortKey
        )
        // Favorite category ids are sent only on the comic and fiction tabs, as strings. Other
        // tabs send an empty list.
        val categoryIds = when (categoryGroupId) {
            CategoryGroupId.comic() ->
                Repositories.personalizeRepository().getFavoriteComicCategoryIds().map { it.toInt().toString() }
            CategoryGroupId.fiction() ->
                Repositories.personalizeRepository().getFavoriteFictionCategoryIds().map { it.toInt().toString() }
            else -> emptyList()
        }
        // A numeric cacheValue is used as the category id. Otherwise the tab's category group id
        // is sent, for example when the value is not a number.
        val categoryId = promotion.cacheValue.value.toIntOrNull()
        storeRepository.loadPromotionBooks(
            promotionPageCache,
            paging,
            categoryIds,
            resultPerPage = resultPerPage,
            page = page,
            categoryId = categoryId ?: categoryGroupId.id,
            contentType = contentType,
            onFail = { fail: UserGetCachePromotionFail ->
                promotion.finishLoading()
                if (fail == UserGetCachePromotionFail.BookEmpty) {
                    // An empty result is shown as an empty list with no more pages. Fail kinds
                    // other than the two handled here change nothing on screen, but loading is
                    // still finished.
                    view?.showPromotionBooks(emptyList(), false)
                } else if (fail == UserGetCachePromotionFail.InternetFail) {
                    view?.showPromotionNetworkError()
                }
            },
            onSuccess = { list, firstSortKey, lastSortKey, _ ->
                if (timerState == null) {
                    // The timer must exist before the items are mapped, so the promotion items
                    // receive a non-null timerState.
                    startMainCountTimer()
                }
                promotion.update(isHasMore(list, promotion.resultPerPage), firstSortKey, lastSortKey)
                view?.showPromotionBooks(
                    list.toPromotionBookItems(timerState, isMebCoin = isMebCoin),
                    promotion.hasMore
                )
            }
        )
    }

    /**
     * Cache loading ignores campaign mode and picked comments. With network loading, campaignId 5
     * runs only loadCampaignFirstPage. With -1 it runs the combined request, then the banner, then
     * comments if asked.
     */
    override fun loadData(isLoadFromCache: Boolean, isLoadPickedComment: Boolean) {
        if (!isLoadFromCache) {
            if (campaignId > 0) {
                loadCampaignFirstPage()
            } else {
                loadMultipleRequest(isMebCoin = isMebCoin)
                if (isFirstPage) {
                    loadBanner()
                }
                if (isLoadPickedComment) {
                    loadPickedComments()
                }
            }
        } else {
            loadCacheMultipleBook()
        }
    }

    /**
     * Loads the next page of the YOU_MAY_ALSO_LIKE section, found by cacheCondition. Its
     * cacheValue chooses the page cache: cartoon and cartoon-chapter both map to CARTOON, fiction
     * to FICTION, other to ETC, and anything else keeps the item's pageCache. Here favorite ids
     * are sent as Ints, not strings as in loadPromotion and loadCacheBook.
     */
    open fun loadYouMayAlsoLike() {
        val item = sectionItems.firstOrNull { it.cacheCondition == CacheCondition.YOU_MAY_ALSO_LIKE } ?: return
        val cacheValue = item.cacheValue.value
        val youMayAlsoLikePageCache = when (cacheValue) {
            CacheValue.cartoon().value -> CachePageType.CARTOON
            CacheValue.cartoonChapter().value -> CachePageType.CARTOON
            CacheValue.fiction().value -> CachePageType.FICTION
            CacheValue.other().value -> CachePageType.ETC
            else -> item.pageCache
        }
        val personalizeRepository = Repositories.personalizeRepository()
        val page = item.page
        val firstSortKey = item.firstSortKey
        val lastSortKey = item.lastSortKey
        val resultPerPage = item.resultPerPage
        val categoryIds = when (categoryGroupId) {
            CategoryGroupId.comic() ->
                Repositories.personalizeRepository().getFavoriteComicCategoryIds().map { it.toInt() }
            CategoryGroupId.fiction() ->
                Repositories.personalizeRepository().getFavoriteFictionCategoryIds().map { it.toInt() }
            else -> emptyList()
        }
        personalizeRepository.loadYouMayAlsoLike(
            youMayAlsoLikePageCache,
            page,
            categoryIds,
            firstSortKey,
            lastSortKey,
            SortDirection.NEXT,
            resultPerPage,
            onComplete = { result ->
                result.onSuccess { books ->
                    item.update(isHasMore(books, item.resultPerPage))
                    // On success only the has-more flag is passed to update; no sort keys come
                    // back on this path.
                    view?.showCacheBooks(CacheType.YouMayAlsoLike, books, item.hasMore)
                }.onFail {
                    // Loading is finished before the failure is handled, so a later retry is not
                    // blocked by isLoading.
                    item.finishLoading()
                    handleYouMayAlsoLikeFail(it)
                }
            }
        )
    }

    /**
     * Replaces the stored categories and shortcut items with the new response. Each cache becomes
     * an item on CATEGORY_ID whose cacheValue is its id as a string; a null id gives "", so
     * findSectionItem can never match it.
     */
    private fun handleShortcuts(list: List<CategoryShortcut>, shortcutCaches: List<ShortcutCache>) {
        shortcutCategories.clear()
        shortcutCategories.addAll(list)
        shortcutItems.clear()
        for (cache in shortcutCaches) {
            val item = CacheTypeItem(
                pageCache = CachePageType.CATEGORY_ID,
                cacheCondition = cache.cacheCondition,
                cacheValue = CacheValue.of(cache.id?.toString() ?: ""),
                contentType = contentType,
                campaignId = campaignId
            )
            // Called with no arguments, so no has-more flag or sort keys are set here.
            item.update()
            // Promotion ids are collected and checked once per cache. Each check sends whatever
            // bookItemsForPromotion held at that point, then the list is cleared.
            mapPromotionToItems(CacheType.Shortcut(cache.id ?: -1), cache.cacheBookList)
            checkBookPromotion(bookItemsForPromotion.toList())
            bookItemsForPromotion.clear()
            shortcutItems.add(item)
        }
        // An empty category list hides the list, then showShortcutList is still called with an
        // empty item list.
        if (list.isEmpty()) {
            view?.hideShortcutList()
        }
        view?.showShortcutCaches(shortcutCaches)
        view?.showShortcutList(mapToShortcutItems(list))
    }

    /**
     * Each call installs a fresh ObservableValue, but the coroutine is created only once. Because
     * the loop reads timerState on every tick, it always updates the newest one.
     */
    private fun startMainCountTimer() {
        val currentDate = DateTimeUtils.nowWithTimeDiff()
        timerState = ObservableValue(currentDate.time)
        if (mainCountTimerJob == null) {
            mainCountTimerJob = UiScope.launch {
                // Ends only through cancel in stopMainCountTimer; delay is where the cancellation
                // takes effect.
                while (true) {
                    timerState?.update(DateTimeUtils.nowWithTimeDiff().time)
                    delay(1000L)
                }
            }
        }
        mainCountTimerJob?.start()
    }

    open fun updateCacheBook(cacheBook: CacheBookList) {
        // For the audio, chapter-cartoon, light-novel, non-fiction, magazine, new and series
        // conditions, the item is found by its CacheType. Other conditions match the item's
        // cacheCondition data. For example, a section built with a multipleCacheCondition can
        // still be found by type.
        val item = sectionItems.firstOrNull { sectionItem ->
            when (cacheBook.condition) {
                CacheCondition.AUDIO_ETC_NEW.data -> sectionItem.type == CacheType.AudioEtcNew
                CacheCondition.AUDIO_ETC_PAID.data -> sectionItem.type == CacheType.AudioEtcPaid
                CacheCondition.AUDIO_FICTION_NEW.data -> sectionItem.type == CacheType.AudioFictionNew
                CacheCondition.AUDIO_FICTION_PAID.data -> sectionItem.type == CacheType.AudioFictionPaid
                CacheCondition.CHAPTER_CARTOON.data -> sectionItem.type == CacheType.ChapterCartoon
                CacheCondition.LIGHT_NOVEL.data -> sectionItem.type == CacheType.LightNovel
                CacheCondition.NON_FICTION.data -> sectionItem.type == CacheType.NonFiction
                CacheCondition.MAGAZINE.data -> sectionItem.type == CacheType.Magazine
                CacheCondition.NEW.data -> sectionItem.type == CacheType.New
                CacheCondition.SERIES.data -> sectionItem.type == CacheType.Series
                else -> cacheBook.condition == sectionItem.cacheCondition.data
            }
        }
        // Maps the response condition to the CacheType the view expects. An unknown condition
        // falls back to New. A campaign promotion takes the matched item's campaignId, or -1 when
        // no item matched.
        val cacheType: CacheType = when (cacheBook.condition) {
            CacheCondition.NEW.data -> CacheType.New
            CacheCondition.MAGAZINE.data -> CacheType.Magazine
            CacheCondition.NON_FICTION.data -> CacheType.NonFiction
            CacheCondition.FREE.data -> CacheType.Free
            CacheCondition.PROMOTION.data -> CacheType.Promotion
            CacheCondition.YOU_MAY_ALSO_LIKE.data -> CacheType.YouMayAlsoLike
            CacheCondition.LIGHT_NOVEL.data -> CacheType.LightNovel
            CacheCondition.CHAPTER_CARTOON.data -> CacheType.ChapterCartoon
            CacheCondition.AUDIO_FICTION_NEW.data -> CacheType.AudioFictionNew
            CacheCondition.AUDIO_FICTION_PAID.data -> CacheType.AudioFictionPaid
            CacheCondition.AUDIO_ETC_NEW.data -> CacheType.AudioEtcNew
            CacheCondition.AUDIO_ETC_PAID.data -> CacheType.AudioEtcPaid
            CacheCondition.SERIES.data -> CacheType.Series
            CacheCondition.CAMPAIGN_PROMOTION.data -> CacheType.Campaign(item?.campaignId ?: -1)
            else -> CacheType.New
        }
        // This is the version last accepted for this condition. Only a non-null, different version
        // from the server updates the item and the screen.
        val conditionModel = multipleCacheRequest.conditions.firstOrNull { it.condition == cacheBook.condition }
        if (cacheBook.condition == CacheCondition.PROMOTION.data) {
            val cacheBookPromotionList = cacheBook.getCacheBookPromotionList()
            // Ids are collected even when the version is unchanged. So later promotion checks can
            // include books that were not pushed again.
            mapPromotionToItems(cacheType, cacheBookPromotionList)
            // For example, a stored version of 3 and a response version of 3 skips the update and
            // the push. A response version of 4 updates the item, stores 4 and shows the list.
            if (cacheBook.version != null && cacheBook.version != conditionModel?.version) {
                item?.update(
                    isHasMore(cacheBookPromotionList, cacheBook.resultPerPage),
                    cacheBook.firstSortKey,
                    cacheBook.lastSortKey,
                    cacheBook.version
                )
                conditionModel?.updateVersion(cacheBook.version)
                if (timerState == null) {
                    startMainCountTimer()
                }
                // The trailing true is passed to showPromotionBooks only on this cache-list path;
                // loadPromotion's paging path passes two arguments.
                view?.showPromotionBooks(
                    cacheBookPromotionList.toPromotionBookItems(timerState, isMebCoin = isMebCoin),
                    item?.hasMore ?: false,
                    true
                )
            }
        } else {
            val cacheBookList = cacheBook.getCacheBookList()
            mapPromotionToItems(cacheType, cacheBookList)
            if (cacheBook.version != null && cacheBook.version != conditionModel?.version) {
                item?.update(
                    isHasMore(cacheBook.getCacheBookList(), cacheBook.resultPerPage),
                    cacheBook.firstSortKey,
                    cacheBook.lastSortKey,
                    cacheBook.version
                )
                conditionModel?.updateVersion(cacheBook.version)
                // The two trailing true flags are passed only here and for the audio paid list in
                // handleCacheBookList.
                view?.showCacheBooks(cacheType, cacheBookList, item?.hasMore ?: false, true, true)
            }
        }
    }

    /**
     * Clearing timerState lets the next promotion or campaign load start a new timer. The previous
     * ObservableValue is no longer updated by this class.
     */
    override fun stopMainCountTimer() {
        mainCountTimerJob?.cancel()
        mainCountTimerJob = null
        timerState = null
    }

    override fun loadPickedComments() {
        // A second call while a page is loading is ignored. The flag is cleared in both callbacks.
        if (pickedCommentPageState.isLoading) {
            return
        }
        val page = pickedCommentPageState.nextPage()
        var hasMore = false
        pickedCommentPageState.isLoading = true
        CommentApi.getPickedComments("", page, object : PickedCommentListener {
            override fun onSuccess(commentList: List<PickedComment>, totalPage: Int) {
                // For example, page 2 of 2 gives no more pages, and page 1 of 3 gives more. The
                // last flag is true only for the first page.
                hasMore = page < totalPage
                view?.showPickedComments(commentList.map { it.toPickedCommentViewModel() }, hasMore, page == 1)
                pickedCommentPageState.isLoading = false
            }

            override fun onFailure(statusCode: Int, failureDescription: String, e: Throwable?) {
                view?.showPickedCommentError()
                // Rolls the stored page back to one below the failed page. For example, after a
                // failed page 3 the state holds 2.
                pickedCommentPageState.page = page - 1
                pickedCommentPageState.isLoading = false
            }
        })
    }

    // Keeps the ids of books that still have order quota left, for the promotion check
    private fun mapPromotionToItems(cacheCondition: CacheType, promotions: List<Book>) {
        // Keeps a book only if it has a quota and it is not used up. For example, max 10 with 4
        // used is kept; max 10 with 10 used is dropped; max 0 is dropped. An empty result adds no
        // group.
        val bookList = ArrayList<Int>(promotions.filter {
            it.quotaMaxOrderSuccess > 0 && it.quotaUsedOrderSuccess != it.quotaMaxOrderSuccess
        }.map { it.bookId })

        if (bookList.isNotEmpty())
            bookItemsForPromotion.add(BookGroup(cacheCondition, bookList))
    }

    /**
     * Only the shortcut list row reacts. The current categories are saved before the edit screen
     * is opened.
     */
    override fun onClickEditShortcut(viewModel: IBaseAdapterItemWithDiffCallback) {
        if (viewModel is ShortcutListItem) {
            Repositories.personalizeRepository().saveShortcutCategories(shortcutCategories)
            view?.openEditShortcut(categoryGroupId)
        }
    }

    /**
     * The caller's list is copied by toList before it is cleared, so clearing does not change the
     * request. The repository runs on the IO scope and the view is updated on the UI scope.
     * Failures are ignored and leave the cells unchanged.
     */
    private fun checkBookPromotion(bookGroups: List<BookGroup>) {
        IoScope.launchCoroutine {
            Repositories.storeRepository().checkBookPromotion(bookGroups)
                .onSuccess { groups ->
                    UiScope.launchCoroutine {
                        for (group in groups) {
                            // One map per group, keyed by book id. Entries with a null id are
                            // skipped, and a later entry for the same id overwrites an earlier
                            // one.
                            val promotionMap = HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>()
                            for (promotion in group.promotionList) {
                                val bookId = promotion.bookId
                                if (bookId != null) {
                                    promotionMap[bookId.toInt()] = promotion
                                }
                            }
                            view?.updateBookPromotion(group.type, promotionMap)
                        }
                    }
                }
                .onFail { }
        }
    }

    /**
     * Another page is assumed whenever a full page came back. For example, 20 books with
     * resultPerPage 20 gives true, 19 gives false, and null or an empty list gives false.
     */
    private fun isHasMore(list: List<Book>?, resultPerPage: Int): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }
        return list.size >= resultPerPage
    }

    /**
     * Unlike loadStorePage, this call takes the error callback before the success callback.
     */
    override fun loadShortcut() {
        Repositories.personalizeRepository().loadShortcut(
            categoryGroupId.id,
            isMebCoin,
            campaignId,
            { _, errorMessages, _ -> view?.showError("personalize: $errorMessages") },
            { list, shortcutCache, _ -> handleShortcuts(list, shortcutCache) }
        )
    }

    /**
     * Resets the combined request and every section item, including campaign items appended later.
     * shortcutItems are not reset here.
     */
    fun resetPaging() {
        multipleCacheRequest.reset()
        for (item in sectionItems) {
            item.reset()
        }
    }

    /**
     * Checked again here because the banner retry calls this directly, not only loadData.
     */
    override fun loadBanner() {
        if (!isFirstPage) {
            return
        }
        val storeRepository = Repositories.storeRepository()
        val appPageEnum = bannerInitialData.appPageEnum
        val value = bannerInitialData.value
        storeRepository.loadBanner(
            appPageEnum,
            value,
            onSuccess = { _, banners, _, miniBanners ->
                if (miniBanners.isNotEmpty()) {
                    view?.showMiniBanners(mapToMiniBannerItems(miniBanners))
                }
                if (banners.isNotEmpty()) {
                    view?.showBanners(mapToBannerItems(banners))
                }
            },
            onFail = { _, _, _ -> view?.showBannerError() }
        )
    }

    override fun loadShortcutCacheBook(id: Int) {
        // The shortcut id is also passed as the position argument.
        loadMoreCacheBook(CacheType.Shortcut(id), id)
    }

    /**
     * Reusable single-section loader. Favorite ids are added for the comic and fiction tabs. The
     * item's paging is updated before onSuccess runs, so callers read the new hasMore there.
     * onFail leaves the item alone, so callers must call finishLoading themselves.
     */
    fun loadCacheBook(
        data: CacheTypeItem,
        onFail: (CacheBookFail) -> Unit,
        onSuccess: (List<Book>, Int) -> Unit
    ) {
        val storeRepository = Repositories.storeRepository()
        val paging = PagingRequest(
            resultPerPage = data.resultPerPage,
            firstSortKey = data.firstSortKey,
            lastSortKey = data.lastSortKey
        )
        val categoryIds = when (categoryGroupId) {
            CategoryGroupId.comic() ->
                Repositories.personalizeRepository().getFavoriteComicCategoryIds().map { it.toInt().toString() }
            CategoryGroupId.fiction() ->
                Repositories.personalizeRepository().getFavoriteFictionCategoryIds().map { it.toInt().toString() }
            else -> emptyList()
        }
        storeRepository.loadCacheBook(
            data.pageCache,
            data.cacheCondition,
            data.cacheValue,
            data.contentType,
            paging,
            data.page,
            data.resultPerPage,
            categoryIds,
            onFail = { onFail(it) },
            onSuccess = { itemList, total, firstSortKey, lastSortKey, _ ->
                data.update(isHasMore(itemList, data.resultPerPage), firstSortKey, lastSortKey)
                onSuccess(itemList, total)
            }
        )
    }

    /**
     * Returns null when the list is empty, so the card is left out. Thumbnails come from up to the
     * first three books; with two books the third is "". The page cache comes from the combined
     * request, not from the section.
     */
    fun createSuggestCategoryItem(
        title: String,
        cacheBook: CacheBookList,
        cacheCondition: CacheCondition
    ): SuggestCategoryItem? {
        if (cacheBook.getCacheBookList().isNullOrEmpty()) {
            return null
        }
        val firstThumbnail = cacheBook.getCacheBookList()[0]
            .getFullThumbnailPathBaseOnScreenResolution(GlobalVariables.getGlobalContext())
        val secondThumbnail = if (cacheBook.getCacheBookList().size > 1) cacheBook.getCacheBookList()[1]
            .getFullThumbnailPathBaseOnScreenResolution(GlobalVariables.getGlobalContext()) else ""
        val thirdThumbnail = if (cacheBook.getCacheBookList().size > 2) cacheBook.getCacheBookList()[2]
            .getFullThumbnailPathBaseOnScreenResolution(GlobalVariables.getGlobalContext()) else ""
        return SuggestCategoryItem(
            title,
            firstThumbnail,
            secondThumbnail,
            thirdThumbnail,
            multipleCacheRequest.pageCache,
            cacheCondition
        )
    }

    /**
     * Paging is cleared before the network reload so the new lists start from their first page.
     */
    override fun refresh() {
        clearData()
        loadData(false)
        view?.onReload()
    }

    /**
     * Shortcut types are looked up in shortcutItems by their id as a string: Shortcut(12) matches
     * an item whose cacheValue is "12". Campaign types match by campaign id. Every other type is
     * compared to the item's type with ==.
     */
    fun findSectionItem(cacheType: CacheType): CacheTypeItem? {
        if (cacheType is CacheType.Shortcut) {
            return shortcutItems.firstOrNull { it.cacheValue.value == cacheType.id.toString() }
        }
        if (cacheType is CacheType.Campaign) {
            return sectionItems.firstOrNull {
                val itemType = it.type
                itemType is CacheType.Campaign && itemType.id == cacheType.id
            }
        }
        return sectionItems.firstOrNull { cacheType == it.type }
    }

    /**
     * Also the first thing to touch pickedCommentPageState if no comment load ran before.
     */
    fun clearData() {
        pickedCommentPageState.reset()
        resetPaging()
    }

    override fun onClickPickedComment(itemModel: PickedCommentViewModel) {
        view?.openPickedComment(itemModel)
    }

    /**
     * The purchase view is attached before this presenter's own view.
     */
    override fun attachView(view: StoreTabView?) {
        attachBuyBookView(view)
        this.view = view
    }

    override fun onClickCategoryItem(viewModel: CategoryItemViewModel) {
        // On the comic tab, the category opens under the group id, and the tapped category id is
        // passed as an extra argument. Other tabs open the category by its own id.
        if (categoryGroupId == CategoryGroupId.comic()) {
            view?.openCategory(
                CacheValue(categoryGroupId.id.toString()),
                CachePageType.CATEGORY_GROUP_ID,
                viewModel.title,
                viewModel.id.toString()
            )
        } else {
            view?.openCategory(CacheValue(viewModel.id.toString()), CachePageType.CATEGORY_ID, viewModel.title)
        }
    }

    override fun onClickSeeAll(viewModel: IBaseAdapterItemWithDiffCallback) {
        // Looks for the first initial section with the same type as the tapped row. Its seeAllInfo
        // supplies the title and browse type.
        val seeAllInfo = storeItemInitialDataModels.firstOrNull { section ->
            (viewModel as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.type == section.type
        }?.seeAllInfo
        if (viewModel is StoreRecyclerViewHorizontalWithTitleAdapterItem) {
            // The featured callback fires, and the code still goes on to open a list if a section
            // item exists.
            if (viewModel.type is CacheType.Featured) {
                view?.onFeaturedSeeAllClicked()
            }
            // Rows without a paging item do nothing past this point.
            val item = findSectionItem(viewModel.type) ?: return
            val type = viewModel.type
            if (type is CacheType.Shortcut) {
                // A shortcut row's own title wins over seeAllInfo's title, which wins over
                // pageName.
                val title = (viewModel as? StoreShortcutListRecyclerView)?.shortcutTitle ?: seeAllInfo?.title
                view?.openCacheList(
                    item.cacheValue,
                    item.pageCache,
                    title ?: pageName,
                    item.cacheCondition,
                    isLoadingMore,
                    if (campaignId > 0) BrowseType.RECOMMEND else BrowseType.NEW_ENTRY,
                    contentType,
                    campaignId
                )
            } else if (type is CacheType.Campaign) {
                // In campaign mode the row opens an ALL list on the PAID condition under this
                // campaign. Otherwise it opens the campaign screen itself.
                if (campaignId > 0) {
                    view?.openCacheList(
                        CacheValue.all(),
                        CachePageType.ALL,
                        viewModel.title ?: "",
                        CacheCondition.PAID,
                        isLoadingMore,
                        BrowseType.RECOMMEND,
                        contentType,
                        campaignId
                    )
                } else {
                    view?.openCampaign(type.id, viewModel.title)
                }
            } else {
                val title = (viewModel as? StoreShortcutListRecyclerView)?.shortcutTitle ?: seeAllInfo?.title
                view?.openCacheList(
                    item.cacheValue,
                    item.pageCache,
                    title ?: pageName,
                    item.cacheCondition,
                    isLoadingMore,
                    seeAllInfo?.browseType ?: BrowseType.UNKNOW,
                    contentType
                )
            }
        } else if (viewModel is ShortcutListItem) {
            // The shortcut list row opens the category screen for this tab and campaign.
            view?.showCategory(categoryGroupId, campaignId)
        }
    }

    override fun cancelRequests() {
        Repositories.storeRepository().cancelAllRequests()
    }

    override fun loadMoreCacheBook(cacheType: CacheType, position: Int) {
        // Unknown types and sections already loading return early. The flag is set before any
        // request goes out, so a second scroll cannot send a duplicate request.
        val item = findSectionItem(cacheType) ?: return
        if (item.isLoading) {
            return
        }
        item.isLoading = true
        if (cacheType == CacheType.Series) {
            val storeRepository = Repositories.storeRepository()
            // The series path has no failure callback here. Its books are collected for promotion,
            // but no check is sent from this branch.
            storeRepository.loadSeriesBook(
                item.pageCache,
                item.cacheValue,
                item.cacheCondition,
                item.page,
                item.resultPerPage,
                PagingRequest(
                    resultPerPage = item.resultPerPage,
                    firstSortKey = item.firstSortKey,
                    lastSortKey = item.lastSortKey
                ),
                onComplete = { books ->
                    item.update(isHasMore(books, item.resultPerPage))
                    mapPromotionToItems(cacheType, books)
                    view?.showCacheBooks(cacheType, books, item.hasMore, position = position)
                }
            )
        } else if (cacheType == CacheType.YouMayAlsoLike) {
            // These two loaders look up their own section item and set its paging.
            loadYouMayAlsoLike()
        } else if (cacheType == CacheType.Promotion) {
            loadPromotion()
        } else if (item.campaignId > 0) {
            // Campaign items page through the campaign API. The call runs on the IO scope and its
            // result is applied on the UI scope.
            IoScope.launchCoroutine {
                val books = Repositories.storeRepository()
                    .loadCampaignBooks(item.campaignId, item.page, item.resultPerPage)
                UiScope.launchCoroutine {
                    item.update(isHasMore(books, item.resultPerPage))
                    view?.showCacheBooks(cacheType, books, item.hasMore, position = position)
                }
            }
        } else {
            loadCacheBook(
                item,
                { fail ->
                    item.finishLoading()
                    // A network failure shows an error cell at the position. Empty data shows an
                    // empty list with no more pages. Other failures show nothing new.
                    if (fail == CacheBookNetworkFail) {
                        view?.showCacheBookError(cacheType, position)
                    } else if (fail == CacheBookEmpty) {
                        view?.showCacheBooks(cacheType, emptyList(), false, position = position)
                    }
                },
                { list, _ ->
                    mapPromotionToItems(cacheType, list)
                    // The items are shown before the promotion check starts, so promotion data can
                    // reach cells that already exist.
                    view?.showCacheBooks(cacheType, list, item.hasMore, position = position)
                    checkBookPromotion(bookItemsForPromotion.toList())
                    bookItemsForPromotion.clear()
                }
            )
        }
    }

    override fun onClickBookCell(viewModel: BookCellViewModel) {
        // Both cell kinds go through handleBookCellClick; a GroupBookCellViewModel is accepted
        // where a BookCellViewModel is expected.
        handleBookCellClick(viewModel)
    }

    override fun onClickCampaign(viewModel: PromotionCampaignItem) {
        // Campaigns without an id are ignored.
        viewModel.campaignId?.let {
            view?.openCampaign(it.toInt(), viewModel.title)
        }
    }

    override fun onClickEditPersonalize() {
        // The view gets copies of the sub-category groups, so edits made there do not change this
        // list.
        val subCategoryGroupIdArrayList = ArrayList(subCategoryGroupIds.map { it.copy() })
        view?.editPersonalize(categoryGroupId, subCategoryGroupIdArrayList)
    }

    override fun onClickGroupBookCell(viewModel: GroupBookCellViewModel) {
        handleBookCellClick(viewModel)
    }

    override fun onClickIgnoreBook(viewModel: BookCellItem, position: Int) {
        // Only You May Also Like cells can be removed; the item is passed as both the second and
        // the third argument.
        if (viewModel.type == CacheType.YouMayAlsoLike) {
            view?.removeBookItem(viewModel, position, viewModel)
        }
    }

    /**
     * Maps a menu-hit tile to an action. The list-opening branches all use menuHitCache and the
     * constructor's pageCache and pageName, and differ only in condition and browse type. A
     * condition not listed does nothing.
     */
    override fun onClickMenuHit(title: String, cacheCondition: CacheCondition) {
        when (cacheCondition) {
            CategoryType.MOVIE.cacheCondition -> {
                view?.openCacheList(
                    menuHitCache,
                    pageCache,
                    pageName,
                    CacheCondition.MOVIE,
                    isLoadingMore,
                    BrowseType.HALL_OF_FAME,
                    contentType
                )
            }
            CategoryType.ANIME.cacheCondition -> {
                view?.openCacheList(
                    menuHitCache,
                    pageCache,
                    pageName,
                    CacheCondition.ANIME,
                    isLoadingMore,
                    BrowseType.HALL_OF_FAME,
                    contentType
                )
            }
            CategoryType.AWARD.cacheCondition -> {
                view?.openCacheList(
                    menuHitCache,
                    pageCache,
                    pageName,
                    CacheCondition.AWARD,
                    isLoadingMore,
                    BrowseType.HALL_OF_FAME,
                    contentType
                )
            }
            CategoryType.BEST_SELLER.cacheCondition -> {
                view?.openCacheList(
                    menuHitCache,
                    pageCache,
                    pageName,
                    CacheCondition.BESTSELLER,
                    isLoadingMore,
                    BrowseType.HALL_OF_FAME,
                    contentType
                )
            }
            CategoryType.TOP_RATING.cacheCondition -> {
                view?.openCacheList(
                    menuHitCache,
                    pageCache,
                    pageName,
                    CacheCondition.TOPRATING,
                    isLoadingMore,
                    BrowseType.RECOMMEND,
                    contentType
                )
            }
            CategoryType.TOP_PAID_PER_MONTH.cacheCondition -> {
                view?.openCacheList(
                    menuHitCache,
                    pageCache,
                    pageName,
                    CacheCondition.MONTH,
                    isLoadingMore,
                    BrowseType.TOP_PAID,
                    contentType
                )
            }
            CategoryType.SEE_ALL_CATEGORY.cacheCondition -> {
                view?.showCategory(categoryGroupId, campaignId)
            }
            CategoryType.AUDIO_BOOK.cacheCondition -> {
                view?.showAudioBook()
            }
            CategoryType.TRANSLATED_NOVEL.cacheCondition -> {
                // A missing id is sent as 0, and the group id is always that of the
                // translated-novel tab.
                view?.goToTranslatedNovel(
                    cacheCondition.id ?: 0,
                    cacheCondition.data,
                    CategoryGroupId.translatedNovel().id
                )
            }
            CategoryType.BUFFET.cacheCondition -> {
                view?.showBuffet()
            }
        }
    }

    override fun onClickMiniBanner(model: MiniBannerItem) {
        view?.goToPage(model.appPage, model.pageValue)
    }

    /**
     * The retry state is shown before loading. If a load is already running, loadPickedComments
     * returns without a new request.
     */
    override fun onClickPickedCommentTapToRetry() {
        view?.showPickedCommentRetry()
        loadPickedComments()
    }

    override fun onClickSuggestCategoryItemCell(viewModel: SuggestCategoryItem) {
        // Other cards need a NEW section to open a list. Without one, or with a condition other
        // than PAID, RECOMMEND or HALLOFFAME, the tap does nothing.
        if (viewModel.cacheCondition != CacheCondition.TRANSLATED_NOVEL) {
            val firstNew = sectionItems.firstOrNull { it.cacheCondition == CacheCondition.NEW }
            if (firstNew != null) {
                val browseType = when (viewModel.cacheCondition) {
                    CacheCondition.PAID -> BrowseType.TOP_PAID
                    CacheCondition.RECOMMEND -> BrowseType.RECOMMEND
                    CacheCondition.HALLOFFAME -> BrowseType.HALL_OF_FAME
                    else -> null
                }
                browseType?.let {
                    // Tabs paged by category group id open the list under the group id; other tabs
                    // use the NEW section's value.
                    val value =
                        if (pageCache.data == CachePageType.CATEGORY_GROUP_ID.data) CacheValue(
                            categoryGroupId.id.toString()
                        ) else firstNew.cacheValue
                    view?.openCacheList(
                        value,
                        firstNew.pageCache,
                        pageName,
                        viewModel.cacheCondition,
                        isLoadingMore,
                        it,
                        contentType
                    )
                }
            }
        } else {
            // Unlike the menu-hit path, this passes the current tab's category group id.
            view?.goToTranslatedNovel(
                viewModel.cacheCondition.id ?: 0,
                viewModel.cacheCondition.data,
                categoryGroupId.id
            )
        }
    }

    override fun onClickTapToRetryBanner() {
        view?.hideBannerRetry()
        loadBanner()
    }

    override fun onClickTapToRetryBookCell(model: TapToRetryBookCellItem) {
        // The cell switches to loading before the request. Shortcut cells reload by their cache
        // id; others go through loadMoreCacheBook.
        model.loadingState.update(true)

        if (model.type is CacheType.Shortcut) {
            loadShortcutCacheBook(model.cacheId)
        } else {
            loadMoreCacheBook(model.type)
        }
    }

    override fun onPageClick(position: Int, item: BannerPageItem?) {
        // Pages whose data is not a Banner are ignored.
        val banner = item?.data as? Banner ?: return
        view?.goToPage(banner.appPage, banner.pageValue)
    }

    /**
     * Same reset and reload as refresh, but it shows retry loading and does not call onReload.
     */
    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        view?.showRetryLoading()
        clearData()
        loadData(false)
    }

    /**
     * The request's failure state and hiding the loader always run. Then an invalid token ends the
     * session, and network, invalid or empty data show tap-to-retry. An error message is shown
     * with its text, and any other failure shows nothing.
     */
    private fun handleLoadCacheMultipleBookFail(fail: MultipleCacheFail) {
        multipleCacheRequest.onLoadFailed()
        view?.hideLoading()
        if (fail == MultipleCacheInvalidToken) {
            view?.onSessionExpired()
        } else if (fail == MultipleCacheNetworkFail) {
            view?.showTapToRetry()
        } else if (fail == MultipleCacheInvalidData || fail is MultipleCacheInvalidResponse || fail == MultipleCacheEmptyData) {
            GlobalVariables.logDebug("NewStoreTabPresenterImpl handleLoadCacheMultipleBookFail GetMultipleCacheInvalidData")
            view?.showTapToRetry()
        } else if (fail is MultipleCacheError) {
            view?.showError("multiple_book: " + fail.message)
        }
    }

    override fun saveFavoriteCategory(
        addCategoryId: Int?,
        removeCategoryId: Int?,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        // A missing id is sent as null, not as an empty list.
        val addCategoryIds = if (addCategoryId != null) listOf(addCategoryId) else null
        val removeCategoryIds = if (removeCategoryId != null) listOf(removeCategoryId) else null
        Repositories.personalizeRepository().updateFavoriteCategory(addCategoryIds, removeCategoryIds) { isSuccess ->
            if (isSuccess) onSuccess() else onFail()
        }
    }

    override fun onClickPickedCommentBook(itemViewModel: PickedCommentViewModel) {
        // The book opens only when an id exists; onOpenPickedCommentBook is called either way.
        itemViewModel.bookId?.let {
            view?.openBookDetail(it.toInt(), isLoadingMore)
        }
        view?.onOpenPickedCommentBook()
    }

    /**
     * PAID, HALLOFFAME and RECOMMEND lists are handled here, and all other conditions go to
     * updateCacheBook. Here the version is compared with the matched item's version, not the
     * request condition's. Matching is by cacheCondition data only.
     */
    fun handleCacheBookList(cacheBook: CacheBookList) {
        val item = sectionItems.firstOrNull { cacheBook.condition == it.cacheCondition.data }
        val condition = cacheBook.condition
        if (condition == CacheCondition.PAID.data || condition == CacheCondition.HALLOFFAME.data ||
            condition == CacheCondition.RECOMMEND.data
        ) {
            if (cacheBook.version != null && cacheBook.version != item?.version) {
                item?.update(
                    isHasMore(cacheBook.getCacheBookList(), cacheBook.resultPerPage),
                    cacheBook.firstSortKey,
                    cacheBook.lastSortKey,
                    cacheBook.version
                )
                when (cacheBook.condition) {
                    CacheCondition.PAID.data -> {
                        // On the audio tab, the paid list is shown as a section. Elsewhere it
                        // becomes the top-paid suggestion card, with a title chosen by tab.
                        if (contentType == ContentType.AUDIO) {
                            view?.showCacheBooks(
                                CacheType.AudioPaid,
                                cacheBook.getCacheBookList(),
                                item?.hasMore ?: false,
                                true,
                                true
                            )
                        } else {
                            topPaidSuggestItem = createSuggestCategoryItem(
                                when (categoryGroupId) {
                                    CategoryGroupId.comic() -> ResourceStrings.getString(R.string.store_top_paid_comics_title)
                                    CategoryGroupId.fiction() -> ResourceStrings.getString(R.string.store_top_paid_fiction_title)
                                    else -> ResourceStrings.getString(R.string.store_top_paid_title)
                                },
                                cacheBook,
                                CacheCondition.PAID
                            )
                        }
                    }
                    CacheCondition.HALLOFFAME.data -> {
                        hallOfFameSuggestItem = createSuggestCategoryItem(
                            when (categoryGroupId) {
                                CategoryGroupId.comic() -> ResourceStrings.getString(R.string.store_hall_of_fame_comics_title)
                                CategoryGroupId.fiction() -> ResourceStrings.getString(R.string.store_hall_of_fame_fiction_title)
                                else -> ResourceStrings.getString(R.string.store_hall_of_fame_title)
                            },
                            cacheBook,
                            CacheCondition.HALLOFFAME
                        )
                    }
                    CacheCondition.RECOMMEND.data -> {
                        recommendSuggestItem = createSuggestCategoryItem(
                            when (categoryGroupId) {
                                CategoryGroupId.comic() -> ResourceStrings.getString(R.string.store_recommend_comics_title)
                                CategoryGroupId.fiction() -> ResourceStrings.getString(R.string.store_recommend_fiction_title)
                                else -> ResourceStrings.getString(R.string.store_recommend_title)
                            },
                            cacheBook,
                            CacheCondition.RECOMMEND
                        )
                    }
                }
                // The request condition's version is stored only after a change was applied, so
                // the next response with the same version is skipped.
                multipleCacheRequest.conditions.firstOrNull { it.condition == cacheBook.condition }
                    ?.updateVersion(cacheBook.version)
            }
        } else {
            updateCacheBook(cacheBook)
        }
    }

    fun handleBookCellClick(viewModel: BookCellViewModel) {
        // If no section item matches the cell's type, the click does nothing.
        val cacheBook = findSectionItem(viewModel.type)
        if (cacheBook != null) view?.showBookCell(viewModel, cacheBook, isLoadingMore)
    }

    private fun handleCampaigns(list: List<Campaign>) {
        // In campaign mode only the matching campaign is kept. Each campaign with an id becomes a
        // new section item carrying its version. Campaigns with a null id get no item, but their
        // books are still collected under Campaign(-1).
        val campaigns = if (campaignId > 0) list.filter { it.campaignId == campaignId } else list
        sectionItems.addAll(campaigns.mapNotNull { campaign ->
            campaign.campaignId?.let { id ->
                CacheTypeItem(type = CacheType.Campaign(id), campaignId = id).also {
                    it.update(version = campaign.version)
                }
            }
        })
        for (campaign in campaigns) {
            mapPromotionToItems(CacheType.Campaign(campaign.campaignId ?: -1), campaign.campaignBookPromotionList)
        }
        // The collected list is not cleared here, so ids stay until the next clear.
        checkBookPromotion(bookItemsForPromotion.toList())
        // Started before showCampaigns so the campaigns receive a running timerState.
        if (timerState == null) {
            startMainCountTimer()
        }
        view?.showCampaigns(campaigns, timerState)
        view?.hideLoading()
    }

    /**
     * Handles the combined response for both the network and the cache path. It is also where
     * multipleCacheRequest.isLoading is cleared.
     */
    private fun onLoadMultipleCacheSuccess(
        version: Int?,
        subCategoryGroups: List<SubCategoryGroupId>?,
        cacheList: List<CacheBookList>
    ) {
        multipleCacheRequest.isLoading = false
        // On the first load lastSubCategoryId is null, so a version of 4 resets paging. A later
        // version of 4 does not. The reset happens before the lists are processed, so they start
        // from fresh paging.
        if (version != null && lastSubCategoryId != version) {
            lastSubCategoryId = version
            resetPaging()
            view?.onVersionChanged(false)
        }
        StoreSession.clearCache()
        subCategoryGroupIds.clear()
        if (subCategoryGroups != null) {
            subCategoryGroupIds.addAll(subCategoryGroups)
        }
        // Each list updates its section and collects promotion ids. The cards are pushed once,
        // after all lists are done.
        for (cacheBook in cacheList) {
            handleCacheBookList(cacheBook)
        }
        view?.showSuggestCategories(
            topPaidSuggestItem,
            hallOfFameSuggestItem,
            recommendSuggestItem,
            translatedNovelSuggestItem
        )
        view?.hideLoading()
        checkBookPromotion(bookItemsForPromotion.toList())
        bookItemsForPromotion.clear()
    }

    /**
     * Every fail kind is covered. Invalid input or empty results show an empty list with no more
     * pages.
     */
    private fun handleYouMayAlsoLikeFail(fail: UserGetYouMayAlsoLike.Fail): Unit? = when (fail) {
        UserGetYouMayAlsoLike.Fail.InvalidToken -> view?.onSessionExpired()
        UserGetYouMayAlsoLike.Fail.NetworkFail -> view?.showCacheBookError(CacheType.YouMayAlsoLike)
        UserGetYouMayAlsoLike.Fail.InvalidCategoryId,
        UserGetYouMayAlsoLike.Fail.InvalidPage,
        UserGetYouMayAlsoLike.Fail.InvalidPageCache,
        UserGetYouMayAlsoLike.Fail.EmptyItem -> view?.showCacheBooks(CacheType.YouMayAlsoLike, emptyList(), false)
    }

    /**
     * Sets isCacheLoading but does not clear it here. There is no campaign callback on this path.
     * Only an invalid token is acted on; other failures are ignored.
     */
    fun loadCacheMultipleBook(categoryId: Int? = null) {
        multipleCacheRequest.isCacheLoading = true
        val storeRepository = Repositories.storeRepository()
        val requestContentType = multipleCacheRequest.contentType
        val requestPageCache = multipleCacheRequest.pageCache
        val conditions = multipleCacheRequest.conditions
        storeRepository.loadCacheMultipleBook(
            requestContentType,
            requestPageCache,
            conditions,
            categoryId,
            { _, cacheList, subCategoryGroups, version ->
                onLoadMultipleCacheSuccess(version, subCategoryGroups, cacheList)
            },
            { fail ->
                if (fail == MultipleCacheInvalidToken) {
                    view?.onSessionExpired()
                }
            }
        )
    }

    fun loadCampaignFirstPage() {
        // The campaign is fetched on the IO scope, and every result is handled on the UI scope.
        IoScope.launchCoroutine {
            Repositories.storeRepository().getFeatureCampaign(campaignId, categoryGroupId.id)
                .onFail { fail ->
                    UiScope.launchCoroutine {
                        when (fail) {
                            FeatureCampaignApi.Fail.InvalidToken, FeatureCampaignApi.Fail.TokenExpired -> view?.onSessionExpired()
                            FeatureCampaignApi.Fail.InvalidCampaignId -> view?.showError("campaign: invalid campaign id")
                            FeatureCampaignApi.Fail.InvalidCategoryGroupId -> view?.showError("campaign: invalid category group id")
                            // Empty data and HTTP errors call showError with an empty message.
                            FeatureCampaignApi.Fail.EmptyData -> view?.showError("")
                            FeatureCampaignApi.Fail.NetworkFail -> view?.showTapToRetry()
                            FeatureCampaignApi.Fail.InvalidData -> view?.showTapToRetry()
                            is FeatureCampaignApi.Fail.ErrorMessage -> view?.showError("campaign : " + fail.message)
                            is FeatureCampaignApi.Fail.HttpError -> view?.showError("")
                            is FeatureCampaignApi.Fail.GsonError -> view?.showError("campaign: gson error")
                            else -> {}
                        }
                    }
                }
                .onSuccess { data ->
                    UiScope.launchCoroutine {
                        // Shortcuts are handled only when the list is non-empty. A missing cache
                        // list is replaced by an empty one.
                        if (!data.shortcutList.isNullOrEmpty()) {
                            handleShortcuts(data.shortcutList ?: emptyList(), data.shortcutCacheList ?: emptyList())
                        }
                        // The response becomes one campaign tied to this presenter's campaignId,
                        // then goes through the same path as campaigns from the combined request.
                        handleCampaigns(listOf(data.mapUserGetFeatureCampaignResponseToCampaignItem(campaignId)))
                    }
                }
        }
    }

    /**
     * This and the methods below forward purchase and payment calls unchanged to buyBookPresenter;
     * this class keeps no state for them.
     */
    override fun setDoNotHaveEnoughMebCoin(doNotHaveEnoughMebCoin: Boolean) {
        buyBookPresenter.setDoNotHaveEnoughMebCoin(doNotHaveEnoughMebCoin)
    }

    override fun calculateTotalPrice(viewModel: PayWithMebCoinViewModel, onCalculated: () -> Unit) {
        buyBookPresenter.calculateTotalPrice(viewModel, onCalculated)
    }

    /**
     * Open, and called by attachView before this presenter's own view is replaced.
     */
    open fun attachBuyBookView(view: BuyBookView?) {
        buyBookPresenter.attachBuyBookView(view)
    }

    override fun setCanUseMebStamp(canUseMebStamp: Boolean) {
        buyBookPresenter.setCanUseMebStamp(canUseMebStamp)
    }

    override fun buyBook(aBook: Book, paymentType: Int) {
        buyBookPresenter.buyBook(aBook, paymentType)
    }

    override fun buySubscription(book: Book, subscription: Subscription, paymentType: Int) {
        buyBookPresenter.buySubscription(book, subscription, paymentType)
    }

    override fun onClickAcknowledgeFailureDialog() {
        buyBookPresenter.onClickAcknowledgeFailureDialog()
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        buyBookPresenter.onClickBackToShelfAfterRedeemSuccess()
    }

    override fun onClickButtonPrice(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPrice(viewModel, text)
    }

    override fun onClickButtonPriceCustom(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPriceCustom(viewModel, text)
    }

    override fun onClickButtonPriceX3(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPriceX3(viewModel, text)
    }

    override fun onClickButtonPriceX5(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPriceX5(viewModel, text)
    }

    /**
     * The two onClickBuyBook overloads differ only in the FileType argument, which is passed
     * through as given.
     */
    override fun onClickBuyBook(book: Book, adapterItem: BuyBookAdapterItem) {
        buyBookPresenter.onClickBuyBook(
            book,
            adapterItem
        )
    }

    override fun onClickBuyBook(book: Book, adapterItem: BuyBookAdapterItem, type: FileType?) {
        buyBookPresenter.onClickBuyBook(
            book,
            adapterItem,
            type
        )
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book) {
        buyBookPresenter.onClickBuyBookWithCashFromSubscriptionDialog(book)
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book) {
        buyBookPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(book)
    }

    override fun onClickBuyBuffetByCash(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByCash(item)
    }

    override fun onClickBuyBuffetByTheOnePoint(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByTheOnePoint(item)
    }

    override fun onClickBuyOrSubScribeBundle() {
        buyBookPresenter.onClickBuyOrSubScribeBundle()
    }

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(
        book: Book,
        subscription: Subscription,
        position: Int
    ) {
        buyBookPresenter.onClickBuySubscriptionByCashFromSubscriptionDialog(
            book, subscription, position
        )
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(
        book: Book,
        subscription: Subscription,
        position: Int
    ) {
        buyBookPresenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(
            book, subscription, position
        )
    }

    override fun onClickChooseToBuy(book: Book) {
        buyBookPresenter.onClickChooseToBuy(book)
    }

    override fun onClickChooseToRedeem(book: Book) {
        buyBookPresenter.onClickChooseToRedeem(book)
    }

    override fun onClickConfirmAge() {
        buyBookPresenter.onClickConfirmAge()
    }

    override fun onClickConfirmFlexiblePrice(book: Book) {
        buyBookPresenter.onClickConfirmFlexiblePrice(book)
    }

    override fun onClickConfirmRedeem(book: Book) {
        buyBookPresenter.onClickConfirmRedeem(book)
    }

    override fun onClickContinueShopping() {
        buyBookPresenter.onClickContinueShopping()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        buyBookPresenter.onClickContinueShoppingAfterRedeemSuccess()
    }

    override fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        buyBookPresenter.onClickEditMebStamp(viewModel, checkView)
    }

    override fun onClickGotoCheckoutPage() {
        buyBookPresenter.onClickGotoCheckoutPage()
    }

    override fun onClickMebStampInfo(maxPercentUse: String) {
        buyBookPresenter.onClickMebStampInfo(maxPercentUse)
    }

    override fun onClickOpen(
        book: Book,
        isFree: Boolean,
        item: BuyBookAdapterItem,
        type: FileType?
    ) {
        buyBookPresenter.onClickOpen(
            book,
            isFree,
            item,
            type
        )
    }

    override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.onClickPayButton(viewModel)
    }

    override fun onClickPayWithMebCoin(
        bookList: List<Book>,
        enableMebStamp: Boolean,
        customPercentUsePoint: String?
    ) {
        buyBookPresenter.onClickPayWithMebCoin(bookList, enableMebStamp, customPercentUsePoint)
    }

    override fun onClickShowCart() {
        buyBookPresenter.onClickShowCart()
    }

    /**
     * Login is also handled by the purchase presenter.
     */
    override fun login(createAccount: Boolean) {
        buyBookPresenter.login(createAccount)
    }

    /**
     * Only the gift-code submit call goes to giftCodeDialogPresenterDelegate rather than
     * buyBookPresenter.
     */
    override fun onClickSubmitGiftCode(viewModel: GiftCodeViewModel) {
        giftCodeDialogPresenterDelegate.onClickSubmitGiftCode(viewModel)
    }

    override fun onClickUseMebStamp(
        viewModel: PayWithMebCoinViewModel,
        checkView: CheckBox
    ) {
        buyBookPresenter.onClickUseMebStamp(viewModel, checkView)
    }
}
