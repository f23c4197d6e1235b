/*
 * Runs the store's purchase flow for one CartView. It checks sign-in and age first. It then sends
 * a book through the user's bundle, the cart checkout, coin payment with stamps, or point
 * redemption, and it answers the buttons of the dialogs it opens. Server calls run in coroutines
 * on the main dispatcher and report back through the view. The view can be replaced or cleared
 * with attachBuyBookView, and every call reaches it through view?, so a cleared view turns them
 * into no-ops. Some steps depend on earlier ones: onClickConfirmAge resumes the book stored in
 * pendingBook, and onClickGotoCheckoutPage orders whatever was last stored in checkoutBooks.
 */
package com.belroto.meb.store.buybook

import android.widget.CheckBox
import android.widget.EditText
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailPromotionEnded
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.Book
import unnamed.Book2
import unnamed.BuffetItem
import unnamed.CartView
import unnamed.DeviceUtils
import unnamed.FileType
import unnamed.FlexiblePriceViewModel
import unnamed.ItemMapper
import unnamed.navigateToMyCart
import unnamed.PromotionEndedItem
import unnamed.PurchaseSource
import unnamed.ResourceStrings
import unnamed.Session
import unnamed.Subscription
import unnamed.SubscriptionPlan

/**
 * Runs the buy flow for the view it is given: it opens the dialogs through the view, asks the server
 * and tells the view what came of it. The dialogs call back into it.
 */
class BuyBookPresenter(private var view: CartView?) : IBuyBookPresenter {
    /**
     * This flag and processing are combined by isEnabled: a button counts as enabled only when
     * this flag is true and no processing is running.
     */
    private var buttonsEnabled = true
    private var processing = false
    private var doNotHaveEnoughMebCoin = false
    /**
     * Gates onClickEditMebStamp: while this is false, the stamp dialog does not open.
     */
    private var canUseMebStamp = true
    /**
     * Once the user confirms their age, the flag stays true for the life of this presenter, so
     * later adult books skip the age check.
     */
    private var isAgeConfirmed = false
    /**
     * The book from the last onClickBuyBook that passed the sign-in check, kept so
     * onClickConfirmAge can resume buying it after the age dialog.
     */
    private var pendingBook: Book? = null
    private var pendingSource: PurchaseSource? = null
    /**
     * The books of the last checkout dialog, read by onClickGotoCheckoutPage. Both showCheckout
     * and onClickChooseToBuy replace it.
     */
    private var checkoutBooks: List<Book> = emptyList()

    /**
     * Gives the current view as T, or null when no view is attached or the view is not a T; the
     * safe cast never throws.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> currentView(): T? = cartView() as? T

    fun cartView(): CartView? = view

    fun attachBuyBookView(view: CartView?) {
        this.view = view
    }

    fun isEnabled() = buttonsEnabled && !processing

    /**
     * The bundle and pay variants below route here, so all three use the same showLoading and
     * hideLoading of the view.
     */
    fun setLoading(loading: Boolean) = if (loading) view?.showLoading() else view?.hideLoading()

    fun setBundleLoading(loading: Boolean) = setLoading(loading)

    fun setPayLoading(loading: Boolean) = setLoading(loading)

    /**
     * The coroutines are tied to GlobalScope rather than to the view. A result that arrives after
     * attachBuyBookView(null) finds view null and changes nothing.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.Main, block = block)

    override fun setButtonsEnabled(enabled: Boolean) {
        buttonsEnabled = enabled
    }

    override fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    override fun setDoNotHaveEnoughMebCoin(doNotHaveEnoughMebCoin: Boolean) {
        this.doNotHaveEnoughMebCoin = doNotHaveEnoughMebCoin
    }

    override fun setCanUseMebStamp(canUseMebStamp: Boolean) {
        this.canUseMebStamp = canUseMebStamp
    }

    // The start: a signed-in user, of age for an adult book, picks a flexible price first where the
    // book has one, then chooses how to pay.
    override fun onClickBuyBook(book: Book, purchaseSource: PurchaseSource, fileType: FileType?) {
        // A user who is not signed in only gets showRefresh; nothing is stored and nothing is
        // bought.
        if (!Session.isLoggedIn()) {
            view?.showRefresh()
            return
        }
        // The book is stored before the age check so that onClickConfirmAge can pick it up.
        pendingBook = book
        pendingSource = purchaseSource
        if (book.isAdultOnly && !isAgeConfirmed) {
            view?.showDownloadOption()
            return
        }
        buyBook(book, 0)
    }

    override fun onClickBuyBook(book: Book, purchaseSource: PurchaseSource) = onClickBuyBook(book, purchaseSource, null)

    override fun buyBook(book: Book, paymentType: Int) {
        // A book of a kind the user's bundle covers comes through the bundle, unpaid.
        if (Session.repository().bundleInfo()?.bundleTypes.orEmpty().contains(book.categoryName)) {
            setBundleLoading(true)
            launch {
                // The session token falls back to an empty string when there is none. The handler
                // gets a callback that hides the stamp dialog.
                BundleResultHandler(this@BuyBookPresenter, book) { view?.hideStamp() }
                    .invoke(BundleAPI.userRequestGetBundleBook(Session.sessionHolder().token.orEmpty(), book.bookId))
            }
            return
        }
        if (book.flexiblePricingEnable) view?.removeFromCart(book) else showCheckout(listOf(book))
    }

    /** Asks how to pay for [books], which go in the cart. */
    fun checkout(books: List<Book>) = showCheckout(books)

    private fun showCheckout(books: List<Book>) {
        checkoutBooks = books
        // Books already in the cart, matched by bookId, are not added again. For example, if the
        // cart holds id 5 and books are [5, 7], only 7 is added. The check runs against the cart
        // as it was before addAll.
        Session.repository().cartBooks.let { cart -> cart.addAll(books.filter { book -> cart.none { it.bookId == book.bookId } }) }
        // The second argument is true only when every book has theOnePoint above 0, and also for
        // an empty list, because all() on an empty list is true.
        view?.showDialogToCheckout(books, books.all { it.theOnePoint > 0 }, false)
    }

    override fun onClickConfirmAge() {
        isAgeConfirmed = true
        view?.dismissAdultAlertDialog()
        // Resumes the purchase that the age check stopped, if a book is waiting.
        pendingBook?.let { buyBook(it, 0) }
    }

    // Flexible price: the dialog's model sets the book's buying price; a custom one below the list
    // price is not valid and cannot be confirmed.
    override fun onClickButtonPrice(viewModel: FlexiblePriceViewModel, edittext: EditText?) {
        // Each price button selects an option in the dialog's model and lets the model decide
        // about the keyboard for the amount field.
        viewModel.selectOptionOne()
        viewModel.setDisplayKeyboard(edittext)
    }

    override fun onClickButtonPriceX3(viewModel: FlexiblePriceViewModel, edittext: EditText?) {
        viewModel.selectOptionTwo()
        viewModel.setDisplayKeyboard(edittext)
    }

    override fun onClickButtonPriceX5(viewModel: FlexiblePriceViewModel, edittext: EditText?) {
        viewModel.selectOptionThree()
        viewModel.setDisplayKeyboard(edittext)
    }

    override fun onClickButtonPriceCustom(viewModel: FlexiblePriceViewModel, edittext: EditText?) {
        viewModel.selectCustomOption()
        viewModel.setDisplayKeyboard(edittext)
    }

    override fun onClickConfirmFlexiblePrice(book: Book) {
        // The price dialog is closed first, then the checkout dialog opens for this one book.
        view?.hideCheckout()
        showCheckout(listOf(book))
    }

    // The choose-how-to-pay dialog
    override fun onClickContinueShopping() {
        view?.hideStamp()
    }

    override fun onClickShowCart() {
        view?.hideStamp()
        DeviceUtils.currentActivity()?.navigateToMyCart()
    }

    override fun onClickGotoCheckoutPage() {
        // The list is copied into a local value before launching, so a later change to
        // checkoutBooks does not alter the request already made.
        val books = checkoutBooks
        launch {
            val url = Session.purchaseService().checkOutPage(books)
            // When no checkout URL comes back, the only visible effect is hiding the keyboard.
            if (url == null) view?.hideKeyboard() else view?.openDirectUrl(ResourceStrings.getString(R.string.checkout_title), url)
        }
    }

    override fun onClickPayWithMebCoin(params: List<Book>, isBookFree: Boolean, failedMsg: String?) {
        // Quota books ignored by an earlier attempt are cleared, so this payment starts without
        // them.
        Session.purchaseService().ignoredQuotaBooks = emptyList()
        launch {
            // The amount is the sum of buyingPrice as an Int, and the name is the first book's
            // name, or null for an empty list.
            buyWithMebCoinRequest(params, null, false, false, null, params.sumOf { it.buyingPrice }.toInt(), params.firstOrNull()?.bookName)
        }
    }

    /** Orders [bookList] with coins, with no stamps, once the check before the order let it through. */
    fun buyWithMebCoin(
        bookList: List<Book2?>,
        promotionCode: String?,
        isUseTicket: Boolean,
        isUseMebCoin: Boolean,
        stampIdList: List<String>?,
        paymentAmount: Int,
        bookName: String,
        scannerString: String?
    ) {
        // The fail handler needs a book, so an empty list or a null first entry ends the call
        // without any request.
        val book = bookList.firstOrNull() ?: return
        setPayLoading(true)
        launch {
            // This call is made with 0 as its last argument, and the stamp, amount, name and
            // scanner values given to this method are not sent.
            Session.purchaseService().payWithCoin(bookList, promotionCode, isUseTicket, isUseMebCoin, 0)
                .onSuccess(PayWithCoinSuccessHandler(this@BuyBookPresenter))
                .onFail(PayWithCoinFailHandler(this@BuyBookPresenter, book))
        }
    }

    /** Pays for [book] with coins again, past the similar books on the shelf when [ignoreSimilarBook]. */
    fun payWithCoin(book: Book2, ignoreSimilarBook: Boolean) {
        setPayLoading(true)
        launch {
            // The request sends only this book, with no promotion code and no ticket;
            // ignoreSimilarBook is passed in the fourth position.
            Session.purchaseService().payWithCoin(listOf(book), null, false, ignoreSimilarBook, 0)
                .onSuccess(PayWithCoinSuccessHandler(this@BuyBookPresenter))
                .onFail(PayWithCoinFailHandler(this@BuyBookPresenter, book))
        }
    }

    fun retryBuyWithMebCoin(
        bookList: List<Book2?>,
        promotionCode: String?,
        isUseTicket: Boolean,
        isUseMebCoin: Boolean,
        stampIdList: List<String>? = null,
        paymentAmount: Int = 0,
        bookName: String?
    ) {
        // Stamps default to none and the amount to 0; the request runs in its own coroutine.
        launch { buyWithMebCoinRequest(bookList, promotionCode, isUseTicket, isUseMebCoin, stampIdList, paymentAmount, bookName) }
    }

    /** Books with names like those on the shelf: confirming buys them all the same. */
    fun showSimilarBookNameDialog(similar: List<OrderFailSimilarBook>, bookList: List<Book2?>, promotionCode: String?, isUseTicket: Boolean, bookName: String) {
        view?.showItems(ItemMapper.toItems(similar)) {
            // The retry passes true as isUseMebCoin, keeping the caller's promotion code and
            // ticket choice.
            retryBuyWithMebCoin(bookList, promotionCode, isUseTicket, true, bookName = bookName)
        }
    }

    /** The promotion of some books ended: confirming buys them at their price now. */
    fun showPromotionEndedDialog(
        ended: List<OrderFailPromotionEnded>,
        bookList: List<Book2?>,
        promotionCode: String?,
        isUseTicket: Boolean,
        isUseMebCoin: Boolean,
        stampIdList: List<String>?,
        bookName: String
    ) {
        // The total shown is the sum of book_baht_price, with a missing price counted as 0. For
        // example, prices of 120.0, null and 80.0 give 200.0.
        view?.showPriceSummary(ended.map { PromotionEndedItem(it) }, ended.sumOf { it.book_baht_price ?: 0.0 }) {
            // The non-null books go into ignoredQuotaBooks before the retry. onClickPayWithMebCoin
            // clears this list, and confirmPayWithMebCoin passes it into the order.
            Session.purchaseService().ignoredQuotaBooks = bookList.filterNotNull()
            retryBuyWithMebCoin(bookList, promotionCode, isUseTicket, isUseMebCoin, stampIdList, bookName = bookName)
        }
    }

    // The pay-with-coin dialog, shown when the user has stamps to use
    override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
        confirmPayWithMebCoin(viewModel) { view?.showWaiting() }
    }

    override fun confirmPayWithMebCoin(confirmPayWithMeoCoinViewModel: PayWithMebCoinViewModel, callback: () -> Unit) {
        val model = confirmPayWithMeoCoinViewModel
        setLoading(true)
        // The order gets the dialog's non-null books, its promotion code, ticket and coin choices,
        // the service's ignoredQuotaBooks, and the stamps and publisher amounts worked out by the
        // model.
        createOrderCoroutine(model.books.filterNotNull(), model.promotionCode, model.isUseTicket, model.isUseMebCoin, Session.purchaseService().ignoredQuotaBooks,
            model.stampsToWithdraw(), model.stampAmountUsePublisherList, model.scannerString)
        // The callback runs as soon as createOrderCoroutine returns, not when the order finishes;
        // onClickPayButton uses it to show the waiting state.
        callback()
    }

    fun retryCreateOrder(books: List<Book2>, bundleId: String?, ignoreHaveSomeInPackage: Boolean, ignoreSimilarBook: Boolean) {
        setLoading(true)
        // A retry sends no ignored books, no stamps and no scanner string.
        createOrderCoroutine(books, bundleId, ignoreHaveSomeInPackage, ignoreSimilarBook, null, 0, null, null)
    }

    fun showSimilarBooks(similar: List<OrderFailSimilarBook>, books: List<Book2>, bundleId: String?, ignoreHaveSomeInPackage: Boolean, scannerString: String?) {
        view?.showItems(ItemMapper.toItems(similar)) {
            setLoading(true)
            // Confirming sends the order again with ignoreSimilarBook set to true and the other
            // choices unchanged.
            createOrderCoroutine(books, bundleId, ignoreHaveSomeInPackage, true, null, 0, null, scannerString)
        }
    }

    fun showPromotionEnded(
        ended: List<OrderFailPromotionEnded>,
        books: List<Book2>,
        bundleId: String?,
        ignoreHaveSomeInPackage: Boolean,
        ignoreSimilarBook: Boolean,
        ignoredQuotaBooks: List<Book2>?,
        scannerString: String?
    ) {
        view?.showPriceSummary(ended.map { PromotionEndedItem(it) }, ended.sumOf { it.book_baht_price ?: 0.0 }) {
            setLoading(true)
            // The same books are added to the ignored list that was passed in, with null treated
            // as empty, so the order goes ahead for the books whose promotion ended.
            createOrderCoroutine(books, bundleId, ignoreHaveSomeInPackage, ignoreSimilarBook, ignoredQuotaBooks.orEmpty() + books, 0, null, scannerString)
        }
    }

    override fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, dialog: CheckBox) {
        // The checkbox state is copied into the model first, because calculateTotalPrice reads the
        // model, not the view.
        viewModel.isCheckBox.set(dialog.isChecked)
        calculateTotalPrice(viewModel) {}
    }

    override fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, dialog: CheckBox) {
        if (canUseMebStamp) view?.showStampDialog(viewModel)
    }

    override fun onClickMebStampInfo(dialog: String) {
        view?.showStampMaxPercentDialog(dialog)
    }

    override fun calculateTotalPrice(viewModel: PayWithMebCoinViewModel, onCalculated: () -> Unit) {
        launch { calculateUseStamp(viewModel, onCalculated) }
    }

    // The 1 points
    override fun onClickChooseToBuy(book: Book) {
        view?.hideDialog()
        checkoutBooks = listOf(book)
        onClickGotoCheckoutPage()
    }

    override fun onClickChooseToRedeem(book: Book) {
        view?.hideDialog()
        view?.showConfirmBuyWithTheOne(book, book.theOnePoint)
    }

    override fun onClickConfirmRedeem(book: Book) {
        view?.dismissConfirmBuyTheOneDialog()
        setPayLoading(true)
        // Redeems the one book with points in a coroutine; pay loading stays on until that
        // coroutine's own handling ends it.
        launch { redeemWithTheOnePointCoroutine(this@BuyBookPresenter, listOf(book), true) }
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book) {
        view?.dismissSubscriptionDialog()
        // Picking points in the subscription dialog closes its dialogs and shows the book as
        // owned; this presenter sends no request.
        view?.hideStamp()
        view?.showOwned(book)
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book) {
        view?.dismissSubscriptionDialog()
        showCheckout(listOf(book))
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        view?.dismissRedeemSuccessDialog()
        view?.showSubtitle()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        view?.dismissRedeemSuccessDialog()
    }

    override fun onClickAcknowledgeFailureDialog() {
        view?.dismissTransactionFailureDialog()
    }

    // Subscriptions and buffets
    override fun onClickBuySubscription(book: Book, plan: SubscriptionPlan, option: Int) = buySubscription(book, plan, option)

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: Book, plan: SubscriptionPlan, option: Int) {
        view?.dismissSubscriptionDialog()
        buySubscription(book, plan, option)
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: Book, plan: SubscriptionPlan, option: Int) {
        view?.dismissSubscriptionDialog()
        view?.showOwned(subscriptionBook(book, plan))
    }

    /**
     * A subscription is bought as its book with subsPackageId set, through the same checkout
     * dialog as a single book.
     */
    override fun buySubscription(book: Book, subscription: Subscription, paymentType: Int) = showCheckout(listOf(subscriptionBook(book, subscription)))

    override fun renewSubscription(book: Book, subscription: Subscription, bookId: Int) = buySubscription(book, subscription, 0)

    /** The book as an order of its subscription package. */
    private fun subscriptionBook(book: Book, subscription: Subscription) = book.also { it.subsPackageId = subscription.subsId }

    /**
     * The chosen option reaches buyBook as its paymentType.
     */
    override fun onClickPriceOption(book: Book, option: Int) = buyBook(book, option)

    override fun onClickBuyBuffetByCash(item: BuffetItem) {
        view?.dismissBuffetDialog()
    }

    override fun onClickBuyBuffetByTheOnePoint(item: BuffetItem) {
        view?.dismissBuffetDialog()
    }

    override fun onClickBuyOrSubScribeBundle() {
        view?.dismissBuffetDialog()
    }

    override fun onClickOpen(book: Book, isFromReceivedBook: Boolean, adapterItem: PurchaseSource, fileType: FileType?) {
        // An explicit fileType wins; otherwise it is parsed from the book's alterFileType.
        view?.showTab(book.bookId, fileType ?: FileType.fromString(book.alterFileType), true)
    }

    override fun login(createAccount: Boolean) {
        // Opens login on whichever activity is current, and does nothing when there is none.
        DeviceUtils.currentActivity()?.let { ActivityNavigator.openLogin(it) }
    }
}
