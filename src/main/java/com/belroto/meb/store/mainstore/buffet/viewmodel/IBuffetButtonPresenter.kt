package com.belroto.meb.store.mainstore.buffet.viewmodel

import unnamed.BuffetItem

/** The buttons of the buffet (membership) plans. */
interface IBuffetButtonPresenter {
    /**
     * The same plan item can be bought two ways; the third button takes no item.
     */
    fun onClickBuyBuffetByCash(item: BuffetItem)
    fun onClickBuyBuffetByTheOnePoint(item: BuffetItem)
    fun onClickBuyOrSubScribeBundle()
}
