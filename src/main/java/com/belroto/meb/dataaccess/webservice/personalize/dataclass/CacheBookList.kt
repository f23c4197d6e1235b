package com.belroto.meb.dataaccess.webservice.personalize.dataclass

/**
 * One cached book list of the store. No code in the build reads its fields yet.
 */
class CacheBookList
