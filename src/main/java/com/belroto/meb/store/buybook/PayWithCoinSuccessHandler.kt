/*
 * On a successful coin payment, shows the reward points (0 when none are returned), dismisses the
 * CartView and clears the pay loading flag.
 */
package com.belroto.meb.store.buybook

import unnamed.CartView
import unnamed.PayResult
import unnamed.PayView

class PayWithCoinSuccessHandler(private val presenter: BuyBookPresenter) :
    Function1<PayResult.Success, Unit> {
    override fun invoke(it: PayResult.Success) {
        presenter.currentView<PayView>()?.showRewardPoints(it.points() ?: 0)
        presenter.currentView<CartView>()?.dismiss()
        presenter.setPayLoading(false)
    }
}
