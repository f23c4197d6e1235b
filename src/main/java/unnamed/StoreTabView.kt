/*
 * Defines the calls a store tab's presenter makes on its screen as loads finish or fail: rows of
 * books, promotions, banners, shortcuts, campaigns and picked comments to show, retry and error
 * states to enter, and pages to open. BannerPresenter runs the other way, carrying a carousel tap
 * from the screen back to its handler.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData

/** Banner callbacks: a tap on a page of the carousel. */
interface BannerPresenter {
    /**
     * The item is nullable, so a handler must accept a tap whose page has no item.
     */
    fun onPageClick(position: Int, item: BannerPageItem?)
}

/**
 * The page of one store tab, as its presenter drives it: the rows it shows, the pages it opens and
 * the states of its loading; the buy flow's dialogs come with BuyBookView.
 */
interface StoreTabView : BuyBookView {
    override fun showError(message: String)
    override fun hideLoading()
    fun showRetryLoading()
    fun showTapToRetry()
    fun onSessionExpired()
    fun onReload()
    fun onVersionChanged(isChanged: Boolean)
    /**
     * Only type, books and hasMore are required; clear and notify default to false and position to
     * -1, the same default showCacheBookError uses when no row position is named.
     */
    fun showCacheBooks(type: CacheType, books: List<Book>, hasMore: Boolean, clear: Boolean = false, notify: Boolean = false, position: Int = -1)
    fun showCacheBookError(type: CacheType, position: Int = -1)
    fun showPromotionBooks(books: List<PromotionItem>, hasMore: Boolean, clear: Boolean = false)
    fun showPromotionNetworkError()
    fun showSuggestCategories(topPaid: SuggestCategoryItem?, hallOfFame: SuggestCategoryItem?, recommend: SuggestCategoryItem?, translatedNovel: SuggestCategoryItem?)
    fun updateBookPromotion(type: CacheType, promotions: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>)
    fun showBanners(banners: List<Banner>)
    fun showMiniBanners(miniBanners: List<MiniBannerItem>)
    fun showBannerError()
    fun hideBannerRetry()
    fun showShortcutList(shortcuts: List<ShortcutCategory>)
    fun showShortcutCaches(shortcutCaches: List<ShortcutCache>)
    fun hideShortcutList()
    /**
     * timerState is nullable, so campaigns must also show when no timer value is given.
     */
    fun showCampaigns(campaigns: List<Campaign>, timerState: ObservableValue<Long>?)
    fun showPickedComments(comments: List<PickedCommentViewModel>, hasMore: Boolean, clear: Boolean)
    fun showPickedCommentError()
    fun showPickedCommentRetry()
    fun openPickedComment(comment: PickedCommentViewModel)
    fun onOpenPickedCommentBook()
    fun openBookDetail(bookId: Int, isLoadingMore: Boolean)
    fun showBookCell(viewModel: BookCellViewModel, item: CacheTypeItem, isLoadingMore: Boolean)
    fun removeBookItem(item: BookCellItem, position: Int, removed: BookCellItem)
    /**
     * campaignId defaults to -1, so callers outside a campaign may leave it out.
     */
    fun openCacheList(
        cacheValue: CacheValue, pageCache: CachePageType, title: String, condition: CacheCondition, isLoadingMore: Boolean,
        browseType: BrowseType, contentType: ContentType, campaignId: Int = -1
    )
    /**
     * subCategoryId defaults to null, letting a caller open the category without a sub-category.
     */
    fun openCategory(cacheValue: CacheValue, pageCache: CachePageType, title: String, subCategoryId: String? = null)
    fun openCampaign(campaignId: Int, title: String?)
    fun openEditShortcut(categoryGroupId: CategoryGroupId)
    fun onFeaturedSeeAllClicked()
    fun showCategory(categoryGroupId: CategoryGroupId, campaignId: Int)
    /**
     * The sub-category ids come as an ArrayList rather than a List, so a caller must build that
     * concrete type.
     */
    fun editPersonalize(categoryGroupId: CategoryGroupId, subCategoryGroupIds: ArrayList<SubCategoryGroupId>)
    fun showAudioBook()
    fun showBuffet()
    fun goToTranslatedNovel(id: Int, condition: String, categoryGroupId: Int)
    fun goToPage(appPage: NotificationActionData.ActionType, pageValue: String)
}

/** Promotion books as the promotion row's cells take them. */
fun List<PromotionBook>.toPromotionBookItems(timerState: ObservableValue<Long>?, isMebCoin: Boolean): List<PromotionItem> = this
