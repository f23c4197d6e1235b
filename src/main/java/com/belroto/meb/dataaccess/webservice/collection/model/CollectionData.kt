/*
 * Holds the collections exchanged with the server: CollectionsRequest carries only the token, and
 * SetCollectionsRequest pairs the token with the CollectionData list to send.
 */
package com.belroto.meb.dataaccess.webservice.collection.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import java.util.Date

/** A collection of the user's books as the server keeps it. */
class CollectionData(
    val collection_id: Int = 0,
    val collection_name: String? = null,
    val book_id_list: List<Int>? = null,
    val edit_date: Date? = null,
    val is_deleted: Boolean = false
) {
    val isDeleted get() = is_deleted

    /**
     * A null book_id_list counts as 0 books, the same as an empty one.
     */
    val bookCount get() = book_id_list.orEmpty().size
}

class CollectionsRequest(val token: String) : BaseRequest()

class SetCollectionsRequest(val token: String, val collections: List<CollectionData>) : BaseRequest()
