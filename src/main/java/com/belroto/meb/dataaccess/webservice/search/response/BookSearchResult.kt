/*
 * Holds one book record from a search response as an immutable data class, and builds a cover
 * image path from its thumbnail fields and a size suffix from TextSeparator.
 */
package com.belroto.meb.dataaccess.webservice.search.response

import java.util.Date
import unnamed.TextSeparator

/**
 * Every field except file_type is nullable, so a record missing any other value can still be
 * built; as a data class it gets value equality, copy and toString from its properties. The
 * promotion and original prices are Strings, while the other prices are Floats.
 */
data class BookSearchResult(
    val book_id: Int?,
    val book_publisher: String?,
    val category_id: Int?,
    val book_name: String?,
    val book_author: String?,

    val book_cover_price: Float?,
    val book_baht_price: Float?,
    val book_dollar_price: Float?,
    val book_t1c_price: Float?,
    val book_ratings: Float?,
    val isbn: String?,
    val isbn_ebook: String?,
    val user_id_publisher: String?,
    val mpub_upload: Int?,
    val rating_total: Int?,
    val adult_only: Int?,
    val file_type: String,
    val has_struct: Int?,
    val subs_id: Int?,
    val rating_count: Int?,
    val hall_movie: Int?,
    val hall_award: Int?,
    val hall_bestseller: Int?,
    val thumbnail_edition: Int?,
    val not_sell_in_apple: Int?,
    val unpromoted: Int?,
    val flexible_pricing_enable: Int?,
    val flexible_pricing_description: String?,
    val has_subs_package: Int?,
    val book_thumbnail_path: String?,
    val subs_name: String?,
    val category_name: String?,
    val system_need_verify_idcard: Int?,
    val publisher_need_verify_idcard: Int?,
    val promotion_benefit_type_list: List<Int>?,
    val is_shop_campaign: Int?,
    val is_shop_campaign_example: Int?,
    val package_book_id: String?,
    val quota_max_order_success: Int?,
    val quota_used_order_success: Int?,

    val promotion_price_baht: String?,
    val promotion_price_dollar: String?,
    val original_price_baht: String?,
    val original_price_dollar: String?,

    val promotion_end_date: Date?,
    val reward_type_to_get_free: String?,
    val reward_amount_to_get_free: String?,
    val reward_unit_to_get_free: String?,

    val stamp_expire_date: Date?,
    val stamp_image_path: String?,
    val stamp_image_version: String?,
    val article_code: String?

) {

    // Thumbnail path plus a size suffix, the .gif extension and the edition as version
    fun getFullThumbnailPathBaseOnScreenResolution(): String {
        // For path covers/12 and edition 3 the result is covers/12, then the suffix, then
        // .gif?v=3; a null path or edition is joined in as the text null.
        return book_thumbnail_path + TextSeparator.coverSizeSuffix() + ".gif?v=" + thumbnail_edition
    }

}
