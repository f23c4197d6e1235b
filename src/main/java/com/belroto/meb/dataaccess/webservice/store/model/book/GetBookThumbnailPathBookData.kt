/*
 * One book's thumbnail path, id and thumbnail edition, each possibly absent.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

class GetBookThumbnailPathBookData(
    val book_thumbnail_path: String?,
    val book_id: Int?,
    val thumbnail_edition: Int?
)
