/*
 * Runs the purchase pre-checkout for a set of books and sends its outcome to the cart view. A zero
 * or negative stamp amount goes straight on to buyWithMebCoin, while a positive one opens a
 * payment confirmation built from the pre-checkout figures. Each failure reason leads to one cart
 * view action or follow-up dialog. All UI work is launched on the main dispatcher from the result
 * callbacks.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.dialog.stamp.mapToUsedStampDetailList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.Book2
import unnamed.PreCheckOutResult.PreCheckFail
import unnamed.Session
import unnamed.nonNullList
import unnamed.nonNullString

suspend fun BuyBookPresenter.buyWithMebCoinRequest(
    bookList: List<Book2?>,
    promotionCode: String?,
    isUseTicket: Boolean,
    isUseMebCoin: Boolean,
    stampIdList: List<String>?,
    paymentAmount: Int,
    bookName: String?
) {
    // The promotion flag is true whenever promotionCode is non-null, even if it is empty, and the
    // code itself is sent as a non-null string.
    val result = Session.purchaseService().preCheckOut(
        bookList,
        promotionCode.nonNullString(),
        promotionCode != null,
        isUseTicket,
        isUseMebCoin,
        stampIdList
    )
    // Both callbacks hand their UI work to Dispatchers.Main through GlobalScope. That work is not
    // tied to any view lifecycle, and this function returns without waiting for it.
    result.onSuccess { success ->
        GlobalScope.launch(Dispatchers.Main) {
            // A stamp amount of 0 skips the confirmation dialog and buys at once; an amount of 5
            // shows the dialog instead.
            if (success.stampAmount <= 0) {
                // The display name falls back to the first book's name and then to an empty
                // string; the last argument is passed as null.
                buyWithMebCoin(
                    bookList,
                    promotionCode,
                    isUseTicket,
                    isUseMebCoin,
                    stampIdList,
                    paymentAmount,
                    bookName ?: bookList.firstOrNull()?.bookName ?: "",
                    null
                )
            } else {
                // The cart view is dismissed before the confirmation appears. Every cartView()
                // call is null-safe, so a missing view silently drops that step.
                cartView()?.dismiss()
                // maxStampUse is narrowed with toInt and totalPoints is passed as text. Publisher
                // stamp details are mapped using the publisher limit and the stamp amount, and
                // they stay null when absent.
                cartView()?.showPaymentConfirm(
                    PayWithMebCoinViewModel(
                        success.mebBalance,
                        success.stampAmount,
                        bookName ?: bookList.firstOrNull()?.bookName ?: "",
                        success.maxStampUse.toInt(),
                        success.maxAmountUse,
                        bookList,
                        promotionCode,
                        isUseTicket,
                        isUseMebCoin,
                        stampIdList,
                        null,
                        success.stampWithdraw,
                        success.totalPoints.toString(),
                        success.publisherStampLimit,
                        success.publisherStampDetails?.mapToUsedStampDetailList(
                            success.publisherStampLimit,
                            success.stampAmount
                        )
                    )
                )
            }
        }
    }.onFail { preCheckOutFail ->
        GlobalScope.launch(Dispatchers.Main) {
            // Every failure first dismisses the cart view, then the cases below choose a
            // follow-up.
            cartView()?.dismiss()
            when (preCheckOutFail) {
                // A network error only hides the keyboard.
                PreCheckFail.NetworkError -> {
                    cartView()?.hideKeyboard()
                }
                is PreCheckFail.Reason -> {
                    when (preCheckOutFail.reason) {
                        is UserRequestPreCheckOutDetail.Fail.Unknown -> {
                            cartView()?.hideKeyboard()
                        }
                        UserRequestPreCheckOutDetail.Fail.AlreadyHaveSomeInPackage -> {
                            // Stamp list and payment amount fall back to their defaults
                            cartView()?.runWithConfirm {
                                // This retry passes true for ticket use whatever isUseTicket was,
                                // and it runs inside the runWithConfirm block.
                                retryBuyWithMebCoin(
                                    bookList,
                                    promotionCode,
                                    true,
                                    isUseMebCoin,
                                    bookName = bookName
                                )
                            }
                        }
                        UserRequestPreCheckOutDetail.Fail.PromoCodeAlreadyUsed -> {
                            cartView()?.showMainScreen()
                        }
                        // Both not-found cases share the showOwned action.
                        UserRequestPreCheckOutDetail.Fail.NotFoundBook,
                        UserRequestPreCheckOutDetail.Fail.NotFoundBookIdOrPackageId -> {
                            cartView()?.showOwned()
                        }
                        is UserRequestPreCheckOutDetail.Fail.HaveSimilarBookNameInShelf -> {
                            // A null similar-book list becomes a non-null list before the dialog.
                            // Unlike the promotion-ended dialog, isUseMebCoin and stampIdList are
                            // not passed here.
                            showSimilarBookNameDialog(
                                preCheckOutFail.reason.similarBookList.nonNullList(),
                                bookList,
                                promotionCode,
                                isUseTicket,
                                bookName ?: bookList.firstOrNull()?.bookName ?: ""
                            )
                        }
                        // These two cases are handled like a network error: only the keyboard is
                        // hidden.
                        UserRequestPreCheckOutDetail.Fail.SuccessWithNoData,
                        UserRequestPreCheckOutDetail.Fail.InternetFail -> {
                            cartView()?.hideKeyboard()
                        }
                        // An invalid token leads to showRefresh rather than a retry.
                        UserRequestPreCheckOutDetail.Fail.InvalidToken -> {
                            cartView()?.showRefresh()
                        }
                        UserRequestPreCheckOutDetail.Fail.NotFoundSubscriptionPackage -> {
                            cartView()?.dismissDialog()
                        }
                        UserRequestPreCheckOutDetail.Fail.NotFoundBuffet -> {
                            cartView()?.showCart()
                        }
                        UserRequestPreCheckOutDetail.Fail.NeedVerifyIdCard -> {
                            cartView()?.hideDialog()
                        }
                        is UserRequestPreCheckOutDetail.Fail.PromotionEnded -> {
                            // The dialog receives the ended-promotion books together with all the
                            // original request parameters.
                            showPromotionEndedDialog(
                                preCheckOutFail.reason.promotionEndedBookList,
                                bookList,
                                promotionCode,
                                isUseTicket,
                                isUseMebCoin,
                                stampIdList,
                                bookName ?: bookList.firstOrNull()?.bookName ?: ""
                            )
                        }
                    }
                }
            }
        }
    }
}
