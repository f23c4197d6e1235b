/*
 * Receives wish-list requests for a coming-soon book item.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.ComingSoonBookItem

interface IStoreBookComingsoonPresenter {

    fun onClickAddToWishList(item: ComingSoonBookItem)

}
