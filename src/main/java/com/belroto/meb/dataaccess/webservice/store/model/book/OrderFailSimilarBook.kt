/*
 * Order-failure data that pairs a requested book with a similar one.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

class OrderFailSimilarBook(val similar_book: Book?, val request_book: Book?) {
    /**
     * Both books share this shape, and every field may be null.
     */
    class Book(val book_id: Int?, val book_name: String?, val book_author: String?, val book_publisher: String?, val book_thumbnail_path: String?, val thumbnail_edition: Int?)
}
