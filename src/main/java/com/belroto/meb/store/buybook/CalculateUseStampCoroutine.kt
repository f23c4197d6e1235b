/*
 * Asks the purchase service to work out stamp use for a payment model, writes the result back into
 * that model, then runs the callback on the main dispatcher.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.Session

suspend fun BuyBookPresenter.calculateUseStamp(model: PayWithMebCoinViewModel, callback: () -> Unit) {
    val result = Session.purchaseService().calculateStampUse(
        model.stampAmountWithdraw.amount,
        model.stampMaxAmountAll,
        model.stampMebMaxAmountUse,
        model.stampAmountUsePublisherList
    )
    // On success the model is updated before the callback is launched. On failure the model is
    // left unchanged but the callback still runs, so callers cannot tell the two cases apart.
    result.onSuccess { stampSuccess ->
        model.updateUseStampDetail(
            stampSuccess.usedStamp,
            stampSuccess.usedStampDetails
        )
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke()
        }
    }.onFail {
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke()
        }
    }
}
