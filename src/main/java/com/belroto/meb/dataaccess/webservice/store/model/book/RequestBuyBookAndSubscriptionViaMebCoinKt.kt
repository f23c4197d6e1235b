/*
 * Converts each Book2 into a BuyOrder, choosing which id slots to fill by item kind.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import unnamed.Book2
import unnamed.PromotionBook
import unnamed.toFlag

fun List<Book2>.mapToBuyOrders(
    promoCode: String,
    isPromotionCodeMode: Boolean,
    ignoredPromotionQuotaBookIdList: List<Int>
) = map {
    // bookId is sent only for a non-PromotionBook without a positive subsPackageId; subsPackageId
    // only when positive.
    val promotion = it as? PromotionBook
    BuyOrder(
        if (promotion == null && it.subsPackageId <= 0) it.bookId else null,
        if (it.subsPackageId <= 0) null else it.subsPackageId,
        promotion?.promotionId,
        null,
        promoCode,
        if (isPromotionCodeMode) 1 else 0,
        it.buyingPrice.toFloat(),
        ignoredPromotionQuotaBookIdList.contains(it.bookId).toFlag()
    )
}
