/*
 * Receives taps on a suggested category cell, with its item.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.SuggestCategoryItem

interface IStoreSuggestCategoryGroupPresenter {

    fun onClickSuggestCategoryItemCell(item: SuggestCategoryItem)

}
