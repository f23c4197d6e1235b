package com.belroto.meb.dataaccess.webservice.store.model.cache

/**
 * One book of a promotion or campaign list. No code in the build reads its fields yet.
 */
class PromotionData
