package com.belroto.meb.dataaccess.webservice.store.model

import com.google.gson.annotations.SerializedName
import unnamed.CacheType

/** The promotions running now for the books of each row. */
class UserCheckPromotionAPIData {
    /**
     * Each field may be absent from the answer and then reads as null.
     */
    class PromotionListByBookId(
        @SerializedName("book_id") val bookId: Int?,
        @SerializedName("promotion_price_baht") val promotionPriceBaht: Double?,
        @SerializedName("promotion_end_datetime") val promotionEndDatetime: String?
    )

    /** The answer for one row: its cache type and its books' promotions. */
    class PromotionGroup(val type: CacheType, val promotionList: List<PromotionListByBookId>)
}
