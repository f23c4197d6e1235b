package com.belroto.meb.dataaccess.webservice.store.model.cache

import unnamed.PromotionBook

/** One book of a promotion or campaign as the server sends it: a promotion book. */
class PromotionData : PromotionBook()

/**
 * No conversion is done: a PromotionData already is a PromotionBook and is returned as it is.
 */
fun PromotionData.mapToPromotionBook(): PromotionBook = this
