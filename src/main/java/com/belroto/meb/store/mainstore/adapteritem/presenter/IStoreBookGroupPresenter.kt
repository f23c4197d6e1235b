/*
 * Receives taps on a cell within a book group.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.BookGroupItem

interface IStoreBookGroupPresenter {

    fun onClickGroupBookCell(item: BookGroupItem)

}
