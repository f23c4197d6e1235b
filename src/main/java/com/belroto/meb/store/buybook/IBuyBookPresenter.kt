package com.belroto.meb.store.buybook

import com.belroto.meb.store.mainstore.buffet.viewmodel.IBuffetButtonPresenter
import com.belroto.meb.view.dialog.stamp.IPayWithMebCoinPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import unnamed.Book
import unnamed.FileType
import unnamed.PurchaseSource
import unnamed.Subscription
import unnamed.SubscriptionPlan

/**
 * Aggregates every dialog and button callback used by the buy book flow, so one presenter serves
 * all of them.
 */
interface IBuyBookPresenter : IBuyDialogPresenter,
    IFlexiblePricePresenter,
    IBuffetButtonPresenter,
    IBuyOrRedeemDialogPresenter,
    IPayWithMebCoinPresenter {
    fun setButtonsEnabled(enabled: Boolean) {}

    // method called for buy book or open book

    // Open book
    fun onClickOpen(book: Book, isFromReceivedBook: Boolean = false, adapterItem: PurchaseSource, fileType: FileType? = null)
    /**
     * Overload with an optional file type; the two argument overload below keeps calls without a
     * file type unambiguous.
     */
    fun onClickBuyBook(book: Book, purchaseSource: PurchaseSource, fileType: FileType? = null)
    fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book)
    fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book)
    
    fun onClickBuyBook(book: Book, purchaseSource: PurchaseSource)
    
    fun onClickConfirmAge()

    fun onClickPriceOption(book: Book, option: Int) {}

    fun onClickBuySubscription(book: Book, plan: SubscriptionPlan, option: Int) {}

    fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: Book, plan: SubscriptionPlan, option: Int)
    
    fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: Book, plan: SubscriptionPlan, option: Int)

    // MEB Coin
    fun confirmPayWithMebCoin(confirmPayWithMeoCoinViewModel: PayWithMebCoinViewModel, callback: () -> Unit) {}

    /** Opens the login, or the account creation when [createAccount]. */
    fun login(createAccount: Boolean = false) {}

    // The members below have bodies here because not every presenter that hands the buy flow on
    // to a BuyBookPresenter forwards them; the BuyBookPresenter itself does.
    fun setProcessing(processing: Boolean) {}
    fun setDoNotHaveEnoughMebCoin(doNotHaveEnoughMebCoin: Boolean) {}
    fun setCanUseMebStamp(canUseMebStamp: Boolean) {}
    fun calculateTotalPrice(viewModel: PayWithMebCoinViewModel, onCalculated: () -> Unit) {}
    fun buyBook(book: Book, paymentType: Int) {}
    fun buySubscription(book: Book, subscription: Subscription, paymentType: Int) {}
    fun renewSubscription(book: Book, subscription: Subscription, bookId: Int) {}
    fun setReadingFormat(book: Book, format: Int) {}
}
