/*
 * Holds the returned thumbnail entries; the list itself may be null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

class GetBookThumbnailPathData(
    val books: List<GetBookThumbnailPathBookData>?
)
