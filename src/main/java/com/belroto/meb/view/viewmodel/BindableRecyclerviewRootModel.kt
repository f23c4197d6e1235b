package com.belroto.meb.view.viewmodel

import com.belroto.meb.view.BindableRecyclerViewAdapter

/** The model of layout bindable_recyclerview_layout: the list's adapter. */
class BindableRecyclerviewRootModel {
    /**
     * Null until a caller sets the adapter.
     */
    var recyclerViewAdapter: BindableRecyclerViewAdapter? = null
}
