/*
 * Describes one store item as received from the web service, with its identity, catalogue codes,
 * prices, ratings, thumbnail and subscription data. Most fields are nullable, but item_type,
 * release_date and several Int fields are not.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import java.util.Date

/**
 * Prices are kept as strings here, unlike the Double prices in PromotionBenefitData, so callers
 * must parse them before doing arithmetic.
 */
class ItemBookData(
    val item_id: Int?,
    val item_type: String,
    val item_publisher: String?,
    val category_id: String?,
    val category_name: String?,
    val item_name: String?,
    val item_author: String?,
    val item_cover_price: String?,
    val item_baht_price: String?,
    val item_dollar_price: String?,
    val item_ratings: Float?,
    val file_type: String?,
    val has_struct: Int,
    val not_sell_in_apple: Int,
    val user_id_publisher: Int?,
    val book_thumbnail_path: String?,
    val has_subs_package: Int,
    val subs_id: Int?,
    val rating_count: Int?,
    val subs_name: String?,
    val cover_book_id: Int?,
    val article_code: String?,
    val category_code: String?,
    val publisher_code: String?,
    val author_code: String?,
    val hall_movie: Int?,
    val hall_award: Int?,
    val hall_bestseller: Int?,
    val thumbnail_edition: Int?,
    val flexible_pricing_enable: Int,
    val flexible_pricing_description: String?,
    val promotion_benefit_type_list: List<Int>?,
    val is_shop_campaign: Int?,
    val book_id: Int?,
    val packages: List<SubsPackage>?,
    val release_date: Date
)
