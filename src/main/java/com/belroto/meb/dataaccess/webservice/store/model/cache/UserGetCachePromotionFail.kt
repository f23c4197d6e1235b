package com.belroto.meb.dataaccess.webservice.store.model.cache

/** Why a page of the promotion row did not come. */
enum class UserGetCachePromotionFail { BookEmpty, InternetFail, InvalidToken, Error }
