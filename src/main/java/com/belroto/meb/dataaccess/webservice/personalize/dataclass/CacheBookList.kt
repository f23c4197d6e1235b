package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.google.gson.annotations.SerializedName
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBook
import unnamed.Book
import unnamed.PromotionBook

/**
 * One cached book list of the store: the condition it lists by, its version, its paging and its
 * books (a promotion list carries promotion books).
 */
class CacheBookList(
    val condition: String,
    val version: String? = null,
    @SerializedName("result_per_page") val resultPerPage: Int = 0,
    @SerializedName("first_sort_key") val firstSortKey: String? = null,
    @SerializedName("last_sort_key") val lastSortKey: String? = null,
    @SerializedName("book_list") private val bookList: List<Book>? = null,
    @SerializedName("promotion_list") private val promotionList: List<PromotionData>? = null
) {
    /**
     * A missing book_list gives an empty list.
     */
    fun getCacheBookList(): List<Book> = bookList.orEmpty()

    /**
     * Each call maps the promotions anew, and a missing promotion_list gives an empty list.
     */
    fun getCacheBookPromotionList(): List<PromotionBook> = promotionList.orEmpty().map { it.mapToPromotionBook() }
}
