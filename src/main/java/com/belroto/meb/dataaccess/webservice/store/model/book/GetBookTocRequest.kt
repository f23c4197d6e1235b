/*
 * Requests one book's table of contents; the token and book id must be non-null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest

class GetBookTocRequest(val token: String, val book_id: Int) : BaseRequest()
