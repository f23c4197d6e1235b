package com.belroto.meb.store.mainstore.adapteritem.presenter

import com.belroto.meb.store.buybook.IBuyBookPresenter
import unnamed.BookCellItem
import unnamed.BookCellItem2

interface IStoreBookCellPresenter : IBuyBookPresenter {

    /**
     * Overrides the inherited check so book cells are always enabled.
     */
    fun isEnabled() : Boolean {
        return true
    }

    fun onClickBookCell(item: BookCellItem2)

    /**
     * Position accompanies the item so the caller can locate the ignored cell.
     */
    fun onClickIgnoreBook(item: BookCellItem, position: Int)

}
