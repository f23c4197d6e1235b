/*
 * Carries the ids of the books whose thumbnail paths are requested; the list is non-null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest

class GetBookThumbnailPathRequest(val book_id_list: List<Int>) : BaseRequest()
