/*
 * Places an order for the given books on the main dispatcher and sends the outcome to the cart
 * views. The repository call suspends inside GlobalScope.launch, and its Result is then split.
 * Success shows the pay-with-coin title. Failure dismisses the CartView and picks one view action
 * per fail reason. Some reasons lead back into presenter methods (retryCreateOrder,
 * showSimilarBooks, showPromotionEnded) that are given the original order inputs again so the
 * order can be rebuilt.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.AlreadyHaveSomeInPackage
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.InternetFail
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.InvalidToken
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.NeedVerifyIdCard
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundBook
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundBookIdOrPackageId
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundBuffet
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundSubscriptionPackage
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.PromoCodeAlreadyUsed
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.SuccessWithNoData
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.Unknown
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.belroto.meb.view.dialog.stamp.UsedStampDetail
import unnamed.AppDispatchers
import unnamed.Book2
import unnamed.CartView
import unnamed.Coroutines
import unnamed.OrderResult
import unnamed.Session
import unnamed.id
import unnamed.orDefaultList

/**
 * This returns the Job from GlobalScope.launch, so the work is not bound to the presenter's
 * lifetime; scannerString is never sent to createOrder and is only forwarded to the follow-up
 * screens.
 */
fun BuyBookPresenter.createOrderCoroutine(
    listBooks: List<Book2>,
    bundleId: String?,
    isUsedStampBalance: Boolean,
    isUseStamp: Boolean,
    listWithBookSubscriptions: List<Book2>?,
    isUsedMebCoin: Int,
    selectedListStamp: List<UsedStampDetail>?,
    scannerString: String?
) = GlobalScope.launch(AppDispatchers.main) {
    // The bundle flag is derived from bundleId: null passes false, and any non-null id passes
    // true.
    val result = Session.repository().createOrder(
        listBooks,
        bundleId.id(),
        bundleId != null,
        isUsedStampBalance,
        isUseStamp,
        listWithBookSubscriptions,
        isUsedMebCoin,
        selectedListStamp
    )

    result
        .onSuccess { model ->
            Coroutines.launch(AppDispatchers.main) {
                // The model from a successful order feeds the pay-with-coin title.
                showPayWithMebCoinTitle(model)
            }

            setLoading(false)
        }
        .onFail { it ->
            Coroutines.launch(AppDispatchers.main) {
                // The CartView is dismissed first for every fail case, before any case-specific
                // action runs.
                currentView<CartView>()?.dismiss()
                when (it) {

                    OrderResult.Fail.Cancelled -> {
                        currentView<CartView>()?.hideKeyboard()
                    }
                    is OrderResult.Fail.Reason -> {
                        // Reasons come from the buy-via-coin request. SuccessWithNoData,
                        // InternetFail and any Unknown all just hide the keyboard.
                        when (it.reason()) {
                            InvalidToken -> {
                                currentView<CartView>()?.showRefresh()
                            }
                            SuccessWithNoData, InternetFail -> {
                                currentView<CartView>()?.hideKeyboard()
                            }
                            is Unknown -> {
                                currentView<CartView>()?.hideKeyboard()
                            }
                            PromoCodeAlreadyUsed -> {
                                currentView<CartView>()?.showMainScreen()
                            }
                            NotFoundBookIdOrPackageId, NotFoundBook -> {
                                currentView<CartView>()?.showOwned()
                            }
                            NotFoundSubscriptionPackage -> {
                                currentView<CartView>()?.dismissDialog()
                            }
                            NotFoundBuffet -> {
                                currentView<CartView>()?.showCart()
                            }
                            NeedVerifyIdCard -> {
                                currentView<CartView>()?.hideDialog()
                            }

                            // Error ต้อง confirm
                            AlreadyHaveSomeInPackage -> {
                                // The retry runs only through runWithConfirm. It passes true where
                                // the other calls pass isUsedStampBalance, and it does not forward
                                // the subscriptions list, the coin flag or the selected stamps.
                                currentView<CartView>()?.runWithConfirm {
                                    retryCreateOrder(
                                        listBooks,
                                        bundleId,
                                        true,
                                        isUseStamp
                                    )
                                }
                            }
                            is RequestBuyBookAndSubscriptionViaMebCoin.Fail.HaveSimilarBookNameInShelf -> {
                                // it.reason() is cast again because a smart cast on the when
                                // subject does not carry over to a fresh function call.
                                val similarList = (it.reason() as RequestBuyBookAndSubscriptionViaMebCoin.Fail.HaveSimilarBookNameInShelf).similarBookList.orDefaultList()
                                showSimilarBooks(similarList, listBooks, bundleId, isUsedStampBalance, scannerString)
                            }
                            is RequestBuyBookAndSubscriptionViaMebCoin.Fail.PromotionEnded -> {
                                val list =
                                    (it.reason() as RequestBuyBookAndSubscriptionViaMebCoin.Fail.PromotionEnded).promotionEndedBookList
                                // Unlike showSimilarBooks, this call also receives isUseStamp and
                                // listWithBookSubscriptions.
                                showPromotionEnded(list, listBooks, bundleId, isUsedStampBalance, isUseStamp, listWithBookSubscriptions, scannerString)
                            }
                        }
                    }
                }
            }
            // This is called right after Coroutines.launch returns, not inside the launched block.
            setLoading(false)
        }
}
