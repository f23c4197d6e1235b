/*
 * Holds the view models of the store's lists. Each item names its layout, and data binding reads
 * its fields, many of them observable so that a shown cell redraws when they change. In diffing,
 * items match only by identity, so a new instance always counts as a new row and a change to a
 * shown cell goes through its observables. BookCellItem derives its button's price from a
 * promotion, a promotion book's price or the list price, and renews that text when the promotion
 * is set, refreshed or reset. Mapping functions turn server banners and shortcuts into items, and
 * type aliases give the presenter's names to the same classes.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import java.util.Date

/** A store list item that is the same item only as itself. */
abstract class StoreItem(private val layout: Int) : IBaseAdapterItemWithDiffCallback, com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel {
    override fun getLayoutId() = layout
    /**
     * Both checks use reference identity: an equal but new instance counts as a different item and
     * is bound again, while an item compared with itself never is.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item === this
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item === this
}

/** The cell that loads a row's next page when it shows. */
class LoadingBookCellItem(val type: CacheType) : StoreItem(R.layout.new_store_loading_book_cell_adapter_item)

/** The cell that loads a row's failed page again when tapped. */
class TapToRetryBookCellItem(val type: CacheType, val cacheId: Int = (type as? CacheType.Shortcut)?.id ?: -1) :
    StoreItem(R.layout.store_tap_to_retry_book_adapter_item) {
    /**
     * Start visible and not loading; both are observable, so the bound views follow any change.
     */
    val visible = ObservableBoolean(true)
    val loadingState = ObservableValue(false)
}

/** A banner: its image and the action a tap takes (appPage), with that action's text (pageValue). */
class Banner(
    val path: String,
    val actionType: NotificationActionData.ActionType,
    val desc: String,
    val displayName: String,
    val isRequireToken: Boolean,
    val title: String
) {
    /**
     * Other names for the constructor's fields: pageId is path, appPage is actionType and
     * pageValue is desc.
     */
    val pageId: String get() = path
    val appPage: NotificationActionData.ActionType get() = actionType
    val pageValue: String get() = desc
}

/** A page of the banner carousel. */
class BannerPageItem(val pageId: String, val banner: Banner) {
    val data: Any get() = banner
}

/** The banner carousel row. */
class BannerAdapterItem : StoreItem(R.layout.new_store_banner_adapter_item) {
    /**
     * Changed only through setBanners or clearBanners.
     */
    var banners: List<Banner> = emptyList()
        private set
    /**
     * Only a flag: startAnimation and stopAnimation set it and do nothing else.
     */
    var isAnimating = false
        private set

    fun setBanners(banners: List<Banner>) {
        this.banners = banners
    }

    fun clearBanners() = setBanners(emptyList())

    fun startAnimation() {
        isAnimating = true
    }

    fun stopAnimation() {
        isAnimating = false
    }
}

/** A mini banner cell: its image and the page a tap opens. */
class MiniBannerItem(val banner: Banner) : StoreItem(R.layout.new_store_mini_banner_adapter_item) {
    val appPage: NotificationActionData.ActionType get() = banner.appPage
    val pageValue: String get() = banner.pageValue
}

fun mapToBannerItems(banners: List<com.belroto.meb.dataaccess.webservice.store.model.banner.BannerData>): List<Banner> = banners.mapToBanners()

/**
 * The same conversion as mapToBannerItems, with each banner then wrapped as a mini banner cell.
 */
fun mapToMiniBannerItems(banners: List<com.belroto.meb.dataaccess.webservice.store.model.banner.BannerData>): List<MiniBannerItem> =
    banners.mapToBanners().map { MiniBannerItem(it) }

/**
 * The shortcut row (no target) and its category chips (a target category each); the row shows
 * the chips set on it.
 */
open class ShortcutAdapterItem(
    val name: String = "",
    val targetId: Int = -1,
    val enable: Boolean = true,
    val color: String = "b0d237"
) : StoreItem(if (targetId < 0) R.layout.store_main_shortcut_adapter_item else R.layout.shortcut_category_list_view_adapter_item),
    ShortcutCategoryAdapterItem {
    /**
     * The layout was fixed at construction by targetId: below 0 (the default is -1) gives the row
     * layout, anything else the chip layout.
     */
    var categories: List<ShortcutCategory> = emptyList()
        private set

    override fun setCategories(categories: List<ShortcutCategory>) {
        this.categories = categories
    }
}

/** A row that shows shortcut categories. */
interface ShortcutCategoryAdapterItem {
    fun setCategories(categories: List<ShortcutCategory>)
}

/**
 * Both names are the same class, so a row and its chips share one type and one setCategories.
 */
typealias ShortcutCategory = ShortcutAdapterItem
typealias ShortcutListItem = ShortcutAdapterItem

fun mapToShortcutItems(list: List<com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut>): List<ShortcutCategory> =
    list.mapShortcutToAdapterItem()

/** The favourite-categories row, whose edit button opens the personalize dialog. */
class StoreCategoryAdapterItem(val presenter: Any?) : StoreItem(R.layout.store_personalize_main_item)

/** A title above a row; the edit button shows only when editable. */
class StoreHeaderItem(val title: String, val showTitle: Boolean, val isEditable: Boolean) : StoreItem(R.layout.store_tab_title_adapter_item)

/** A tile of the hit menu row. */
class CategoryItemViewModel(val id: Int, val title: String, val cacheCondition: CacheCondition) : StoreItem(R.layout.new_store_menu_hit_adapter_item)

object CategoryFactory {
    // Only these ten types get a tile; getCategory returns null for any other type.
    private val titles = mapOf(
        CategoryType.TRANSLATED_NOVEL to R.string.store_translated_novel_menu_hit, CategoryType.AUDIO_BOOK to R.string.store_audio_book_menu_hit,
        CategoryType.BUFFET to R.string.store_buffet_menu_hit, CategoryType.MOVIE to R.string.store_movie_menu_hit,
        CategoryType.ANIME to R.string.store_anime_menu_hit, CategoryType.AWARD to R.string.store_award_menu_hit,
        CategoryType.BEST_SELLER to R.string.store_best_seller_menu_hit, CategoryType.TOP_RATING to R.string.store_top_rating_menu_hit,
        CategoryType.TOP_PAID_PER_MONTH to R.string.store_top_paid_per_month_menu_hit, CategoryType.SEE_ALL_CATEGORY to R.string.store_all_category_menu_hit
    )

    // The tile's id is the type's ordinal, so it follows the order of CategoryType's constants;
    // the title is read from resources on each call.
    fun getCategory(type: CategoryType): CategoryItemViewModel? =
        titles[type]?.let { CategoryItemViewModel(type.ordinal, ResourceStrings.getString(it), type.cacheCondition) }
}

/** The header of a campaign page that has not started or has ended. */
class CampaignHeaderItem(
    val isDue: Boolean, val isUpcoming: Boolean, val campaignName: String, val imageUrl: String,
    val campaignId: Int, val isShow: Boolean, val startDate: Date?
) : StoreItem(R.layout.campaign_header_adapter_item)

/** The time a campaign has left, counted down by expandedCampaignId's clock. */
class CampaignTimeRemainItem(
    val startDate: Date?, val endDate: Date?, val expandedCampaignId: ObservableValue<Long>?, val isRecommend: Boolean
) : StoreItem(R.layout.store_promotion_campaign_time_count_adapter_item)

/** A campaign's title cell at the start of its row; a tap opens the campaign. */
class PromotionCampaignItem(
    val promotionGuid: String, val promotionGuidImageURL: String, val currentCampaignId: Int, val isShow: Boolean, val startDate: Date?
) : StoreItem(if (isShow) R.layout.new_store_promotion_campaign_cell_adapter_item else R.layout.new_store_promotion_campaign_not_start_cell_adapter_item) {
    /**
     * Null for an id of 0 or below, so only a positive id comes out.
     */
    val campaignId: Int? get() = currentCampaignId.takeIf { it > 0 }
    val title: String get() = promotionGuid
}

/** A suggest-category tile: a list's title and its first three covers. */
class SuggestCategoryItem(
    val title: String, val firstThumbnail: String, val secondThumbnail: String, val thirdThumbnail: String,
    val pageCache: CachePageType, val cacheCondition: CacheCondition
) : StoreItem(R.layout.store_tab_suggest_category_group_adapter_item)

/**
 * A book cell of a store row: the cover, the book's name and author, and the buy button with its
 * price (the promotion price once the promotion check finds one); the other icons show the cell's
 * states. A promotion book's cell (StoreBookCellBinding2) shows its name, its price now beside its
 * price before and the discount.
 */
open class BookCellItem(
    val book: Book2,
    val type: CacheType,
    val isSubscriber: Boolean = false,
    val isPromotion: Boolean = false
) : StoreItem(if (isPromotion) R.layout.new_store_promotion_book_cell_adapter_item else R.layout.new_store_book_cell_adapter_item) {
    /**
     * Setting it, to null too, sets buttonText again, because a promotion's price comes before the
     * others; views bound to buttonText update then.
     */
    var promotion: UserCheckPromotionAPIData.PromotionListByBookId? = null
        set(value) {
            field = value
            buttonText.set(priceText())
        }

    val readableVisible = ObservableBoolean(false)
    val nameText = ObservableField<String>("")
    val buyLayoutVisible = ObservableBoolean(false)
    val statusText = ObservableField<String>("")
    val stateIconVisible = ObservableBoolean(false)
    /**
     * Computed while the object is built, after promotion has its null value, so it starts from a
     * PromotionBook's price or the list price.
     */
    val buttonText = ObservableField(priceText())
    val progressMax = ObservableInt(100)
    val thumbnailHidden = ObservableBoolean(false)
    val flagIconVisible = ObservableBoolean(false)
    val progress = ObservableInt(0)

    val title: String? get() = if (isPromotion) book.bookName else null
    val iconDrawable: Drawable? get() = null
    val coverDrawable: Drawable? get() = null
    val previewDrawable: Drawable? get() = null
    /**
     * Asks for the path with a null argument; coverImageUrl returns this same path.
     */
    val thumbnailUrl: String get() = book.getFullThumbnailPathBaseOnScreenResolution(null)
    val coverUrl: String? get() = null
    val isAuthorVisible: Boolean get() = !book.author.isNullOrEmpty()
    /** The "not interested" button: only the books picked for the user can be put away. */
    val isFreeIconVisible: Boolean get() = type == CacheType.YouMayAlsoLike
    val isPreviewVisible: Boolean get() = false
    val width: Float get() = StoreLayoutDimensions.storeBookCellWidth
    val height: Float get() = StoreLayoutDimensions.storeBookCellThumbnailHeight

    // The promotion cell's views
    val author = ObservableField(book.author.orEmpty())
    val buyButtonAlpha = ObservableFloat(1f)
    val buyButtonEnabled = ObservableBoolean(true)
    val loadingVisible = ObservableBoolean(false)
    val discountBadgeVisible = ObservableBoolean(false)
    val rankingVisible = ObservableBoolean(false)
    val coverImageUrl: String get() = thumbnailUrl
    val price: String get() = priceText()
    /**
     * Shown only when the list price is positive and the current price is below it. Example: a
     * list price of 200 with a promotion of 150 gives "฿200".
     */
    val originalPrice: String? get() = book.priceBaht.takeIf { it > 0 && priceNow() < it }?.let(::baht)
    /**
     * Same test; the cut is rounded to a whole percent: 1 - 150/200 = 0.25 gives "-25%", and 149
     * of 199 gives 0.2513, also "-25%".
     */
    val discountLabel: String? get() = book.priceBaht.takeIf { it > 0 && priceNow() < it }?.let { "-" + Math.round((1 - priceNow() / it) * 100) + "%" }
    val subtitle: String? get() = null
    val spannedText: android.text.Spanned? get() = null
    val selectedText: String? get() = null
    val selectedIcon: Drawable? get() = null
    val thumbnailDrawable: Drawable? get() = null
    val coverBadgeUrl: String? get() = null
    val priceLabel: String? get() = null
    val badgeVisibility: Int get() = android.view.View.GONE
    val isStampVisible: Boolean get() = false
    val isStampLayoutHidden: Boolean get() = true
    val titleTextSize: Float get() = 0f
    val ratingTextSize: Float get() = 0f
    val ratingStarsTextSize: Float get() = 0f
    val ratingLayoutHeight: Float get() = 0f
    val moreButtonWidth: Float get() = 0f

    /**
     * getDimension returns the store_book_cell_item_margin dimension in pixels.
     */
    fun getCellSize(context: Context): Float = context.resources.getDimension(R.dimen.store_book_cell_item_margin)

    /**
     * The promotion set on the cell comes first, then a PromotionBook's own promotion price, then
     * the list price.
     */
    private fun priceNow(): Double = promotion?.promotionPriceBaht ?: (book as? PromotionBook)?.promotionPriceBaht ?: book.priceBaht

    private fun priceText(): String = bookPriceText(priceNow())

    fun getBookId() = book.bookId

    /** The price again, as the book's state may have changed while the page was away. */
    fun refresh() = buttonText.set(priceText())

    /** Back to the cell's first state, as a new page draws it. */
    fun resetState() {
        // Clearing promotion runs its setter, so the button text goes back to the price without
        // it.
        promotion = null
        buyLayoutVisible.set(false)
        progress.set(0)
    }
}

/**
 * The US locale with %.0f gives whole baht, no grouping and halves rounded up: 149.5 gives "฿150",
 * 1234 gives "฿1234".
 */
private fun baht(price: Double) = "฿" + String.format(java.util.Locale.US, "%.0f", price)

/** A book's price as a store cell shows it: in baht, or free. */
fun bookPriceText(price: Double): String = if (price == 0.0) ResourceStrings.getString(R.string.store_free) else baht(price)

/** A book that is coming soon, which a user can add to the wish list. */
class ComingSoonBookItem(val book: Book2) : StoreItem(R.layout.store_book_coming_soon_cell_adapter_item)

/** A sub-category of the personalize dialog, which the user marks as a favourite or not. */
class PersonalizeCellItem(val subCategory: com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId) :
    StoreItem(R.layout.recyclerview_item_personalize)

/** The names the presenter gives to a book cell. */
typealias BookCellViewModel = BookCellItem
/**
 * Like BookCellViewModel, these names are BookCellItem itself, not a subtype.
 */
typealias GroupBookCellViewModel = BookCellItem
typealias BookGroupItem = BookCellItem
