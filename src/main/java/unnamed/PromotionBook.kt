package unnamed

import com.google.gson.annotations.SerializedName

/** A book of a promotion or campaign, with its promotion price. */
open class PromotionBook(bookId: Int = 0) : Book2(bookId) {
    @SerializedName("promotion_price_baht") var promotionPriceBaht: Double? = null
    @SerializedName("promotion_id") var promotionId: Int? = null
}

/** The name the store's view model gives to a promotion book. */
typealias PromotionItem = PromotionBook
