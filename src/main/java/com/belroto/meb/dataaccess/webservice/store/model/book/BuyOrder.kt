package com.belroto.meb.dataaccess.webservice.store.model.book

/** One line of an order: a book, a subscription package or a promotion's book, at its price. */
class BuyOrder(
    val book_id: Int?,
    val subs_package_id: Int?,
    val promotion_id: Int?,
    val buffet_id: Int?,
    val promotion_code: String,
    val is_promotion_code: Int,
    val price: Float,
    val ignore_promotion_quota: Int
)
