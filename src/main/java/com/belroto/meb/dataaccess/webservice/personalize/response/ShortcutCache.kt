/*
 * Reads one shortcut category from an answer, with its plain books and its optional promotion
 * books, and derives which cache condition they are shown under.
 */
package com.belroto.meb.dataaccess.webservice.personalize.response

import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBook
import com.google.gson.annotations.SerializedName
import unnamed.Book
import unnamed.CacheCondition

/** The first books of one shortcut category (its promotion books on a campaign page). */
class ShortcutCache(
    val id: Int?,
    val name: String?,
    @SerializedName("book_list") private val bookList: List<Book>? = null,
    @SerializedName("promotion_list") private val promotionList: List<PromotionData>? = null
) {
    val cacheBookList: List<Book> get() = bookList.orEmpty()
    /**
     * This is null, not empty, when promotion_list is absent, so callers can tell the two cases
     * apart.
     */
    val promotionBookList: List<Book>? get() = promotionList?.map { it.mapToPromotionBook() }
    /**
     * The mere presence of promotion_list picks PROMOTION, even when it is empty.
     */
    val cacheCondition: CacheCondition get() = if (promotionList != null) CacheCondition.PROMOTION else CacheCondition.NEW
}
