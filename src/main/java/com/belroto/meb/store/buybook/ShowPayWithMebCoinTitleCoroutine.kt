/*
 * Dismisses the cart view, then shows a title built from a string resource and the ordered book's
 * name.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.R
import unnamed.CreateOrderResult
import unnamed.UIUtils

fun BuyBookPresenter.showPayWithMebCoinTitle(success: CreateOrderResult.Success) {
    cartView()?.dismiss()
    cartView()?.showTitle(
        UIUtils.getString(R.string.pay_with_meb_coin_title),
        success.bookName
    )
}
