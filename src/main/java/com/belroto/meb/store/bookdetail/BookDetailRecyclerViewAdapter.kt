package com.belroto.meb.store.bookdetail

import com.belroto.meb.view.BindableRecyclerViewAdapter

/** The detail page's list: each row in its layout, bound with the page's presenter. */
class BookDetailRecyclerViewAdapter(presenter: IBookDetailPresenter?) : BindableRecyclerViewAdapter(emptyList(), presenter)
