/*
 * Order-failure data for an ended promotion, giving the book or package ids and their prices;
 * every field is nullable.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

class OrderFailPromotionEnded(
    val book_id: Int?,
    val book_baht_price: Double?,
    val book_dollar_price: Double?,
    val promotion_benefit_type: Int?,
    val subs_package_id: Int?,
    val subs_price_baht: Double?
)
