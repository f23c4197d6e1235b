/*
 * Sends the stamp amounts held in PayWithMebCoinViewModel to the repository on the main
 * dispatcher. On success, it writes the two returned values back into the same view model through
 * updateUseStampDetail.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.Session

fun BuyBookPresenter.useStampCoroutine(payWithMebCoinViewModel: PayWithMebCoinViewModel) = GlobalScope.launch(AppDispatchers.main) {

    // stampAmountWithdraw is read through value() when the coroutine runs, so the amount current
    // at that moment is sent.
    val result = Session.repository().useStamp(
        payWithMebCoinViewModel.stampAmountWithdraw.value(),
        payWithMebCoinViewModel.stampMaxAmountAll,
        payWithMebCoinViewModel.stampMebMaxAmountUse,
        payWithMebCoinViewModel.stampAmountUsePublisherList
    )

    result
        .onSuccess { payWithMebCoinViewModel.updateUseStampDetail(it.first(), it.second()) }
        .onFail {

        }

}
