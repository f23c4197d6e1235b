package com.belroto.meb.dataaccess.webservice.store.model.book

/** A book's details as the server gives them: the detail page's BookDetail. */
typealias GetBookDetailsData = unnamed.BookDetail
