/*
 * Receives taps on a tap-to-retry book cell, with its item.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.TapToRetryBookCellItem

interface ITapToRetryBookCellPresenter {

    fun onClickTapToRetryBookCell(item: TapToRetryBookCellItem)

}
