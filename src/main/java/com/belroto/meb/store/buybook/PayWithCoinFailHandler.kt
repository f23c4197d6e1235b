/*
 * Handles a failed coin payment. It dismisses the CartView, runs one action per fail kind on
 * either CartView or PayView, and then clears the pay loading flag. Each view is looked up through
 * presenter.currentView, so a missing view just skips its action.
 */
package com.belroto.meb.store.buybook

import unnamed.Book2
import unnamed.CartView
import unnamed.ItemMapper
import unnamed.PayResult
import unnamed.PayView
import unnamed.orDefaultList

class PayWithCoinFailHandler(private val presenter: BuyBookPresenter, private val book: Book2) :
    Function1<PayResult.Fail, Unit> {
    override fun invoke(it: PayResult.Fail) {
        presenter.currentView<CartView>()?.dismiss()
        when (it) {
            PayResult.Fail.Network -> {
                presenter.currentView<CartView>()?.hideKeyboard()
            }
            PayResult.Fail.PromoUsed -> {
                presenter.currentView<CartView>()?.showFreeBadge()
            }

            PayResult.Fail.NotEnoughCoin -> {
                presenter.currentView<PayView>()?.showNotEnough()
            }
            is PayResult.Fail.Items -> {
                val json = it.items().orDefaultList()
                val items = ItemMapper.toItems(json)
                presenter.currentView<CartView>()?.showItems(items) {
                    // The lambda given to showItems pays again for this same book, with true as
                    // the second argument.
                    presenter.payWithCoin(book, true)
                }
            }
            is PayResult.Fail.Message -> {

                presenter.currentView<PayView>()?.showPayError(it.message())
            }
        }
        presenter.setPayLoading(false)
    }
}
