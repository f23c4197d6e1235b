/*
 * Table-of-contents text, which may be null, with a non-null version number.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

class GetBookTocData(val toc: String?, val toc_ver: Int)
