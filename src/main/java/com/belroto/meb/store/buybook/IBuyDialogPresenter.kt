/*
 * Callbacks for the buy dialog's buttons: checkout, paying with MEB Coin, continuing shopping and
 * showing the cart.
 */
package com.belroto.meb.store.buybook

import unnamed.Book

interface IBuyDialogPresenter {
    fun onClickGotoCheckoutPage()
    fun onClickPayWithMebCoin(params: List<Book>, isBookFree: Boolean = false, failedMsg: String? = null)

    fun onClickContinueShopping()
    fun onClickShowCart()
}
