package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A book as the store, the buy flow, the shelf and the reader see it: one class, which the code
 * also names Book. Fields arrive from the web service under their JSON names.
 */
open class Book2(@SerializedName("book_id") var bookId: Int = 0) {
    @SerializedName("book_name") var bookName: String? = null
    @SerializedName("author_name") var author: String? = null
    @SerializedName("series_id") var seriesId: Int = 0
    @SerializedName("series_name") var seriesName: String? = null
    @SerializedName("subs_id") var subsId: Int = 0
    @SerializedName("subs_name") var subsName: String? = null
    @SerializedName("publisher_id") var publisherId: Int = 0
    @SerializedName("publisher_name") var publisherName: String? = null
    @SerializedName("category_id") var categoryId: Int = 0
    @SerializedName("category_name") var categoryName: String? = null
    @SerializedName("price_baht") @JvmField var priceBaht: Double = 0.0
    @SerializedName("buying_price") private var buyingPriceValue: Double? = null
    @SerializedName("subs_package_id") var subsPackageId: Int = 0
    @SerializedName("flexible_pricing_enable") var flexiblePricingEnable: Boolean = false
    @SerializedName("flexible_pricing_description") @JvmField var flexiblePricingDescription: String? = null
    @SerializedName("adult_only") var isAdultOnly: Boolean = false
    @SerializedName("t1c_point") var theOnePoint: Int = 0
    @SerializedName("file_type") var alterFileType: String? = null
    @SerializedName("has_struct") var isHasStruct: Boolean = false
    @SerializedName("has_toc") var isHasToc: Boolean = false

    /** The price the user pays: the list price unless another one (a flexible price) was chosen. */
    val buyingPrice: Double get() = buyingPriceValue ?: priceBaht

    fun setBuyingPrice(price: Double) {
        buyingPriceValue = price
    }

    fun getPriceBaht(): Double = priceBaht

    fun getFlexiblePricingDescription(): String = flexiblePricingDescription.orEmpty()

    @SerializedName("book_thumbnail_path") var thumbnailPath: String? = null
    @SerializedName("is_audio") var isAudio: Boolean = false
    @SerializedName("quota_max_order_success") var quotaMaxOrderSuccess: Int = 0
    @SerializedName("quota_used_order_success") var quotaUsedOrderSuccess: Int = 0
    @SerializedName("reward_amount_to_get_free") var rewardAmountToGetFree: Int = 0

    val rewardAmountToGetFreeString: String get() = rewardAmountToGetFree.toString()

    /** The cover to show; one size serves every screen here. */
    fun getFullThumbnailPathBaseOnScreenResolution(context: android.content.Context?): String = thumbnailPath.orEmpty()
    @SerializedName("hall_award") var isHallAward: Boolean = false
    @SerializedName("hall_bestseller") var isHallBestSeller: Boolean = false
    @SerializedName("hall_movie") var isHallMovie: Boolean = false
}

/** The name most store and buy-flow files give to [Book2]. */
typealias Book = Book2
