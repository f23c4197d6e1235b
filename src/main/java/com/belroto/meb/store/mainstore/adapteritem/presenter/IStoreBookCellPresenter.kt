/*
 * Book-cell callbacks for opening or ignoring a book, added to the buy-book contract.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import com.belroto.meb.store.buybook.IBuyBookPresenter
import unnamed.BookCellItem

interface IStoreBookCellPresenter : IBuyBookPresenter {

    /**
     * Enabled by default unless an implementer overrides it.
     */
    fun isEnabled() : Boolean {
        return true
    }

    fun onClickBookCell(item: BookCellItem)

    fun onClickIgnoreBook(item: BookCellItem, position: Int)

}
