/*
 * Declares the actions a cart or purchase screen exposes to the logic driving it: checkout
 * dialogs, loading and empty states, price and payment confirmations, and many dismissal calls.
 * Several methods take lambdas that the implementation invokes once the user confirms or the view
 * finishes, which hands control back to the caller.
 */
package unnamed

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface CartView : BaseView {

    /**
     * Checkout for several books; isDownload and checkoutAll default to false and null, so callers
     * may pass only the list and showNumber.
     */
    fun showDialogToCheckout(
        books: List<Book>,
        showNumber: Boolean,
        isDownload: Boolean = false,
        checkoutAll: String? = null
    )

    /**
     * Single-book overload; Kotlin picks this or the list version by the type of the first
     * argument, and it has no checkoutAll option.
     */
    fun showDialogToCheckout(
        book: Book,
        showNumber: Boolean,
        isDownload: Boolean = false
    )

    fun showTab(sectionPosition: Int, fileType: FileType, reload: Boolean)

    fun setAdapter(adapter: BindableRecyclerViewAdapter)

    fun showBuyOption(viewModel: FlexiblePriceViewModel)

    fun dismiss()

    fun dismissDialog()

    fun setLoading(loading: Boolean)

    fun openBook(book: Book, extra: BookOpenArgs)

    fun showStamp()

    fun hideStamp()

    fun showMainScreen()

    fun restoreState()

    fun showTitle(title: String, category: String)

    fun addToCart(book: Book, option: Subscription, defaultNumber: Int, scrollPos: Int)

    fun reloadCart()

    fun showFreeBadge()
    fun showDownloadOption()
    fun hideDialog()

    fun showError(message: String)

    fun showOwned()

    /** The choice between buying a book and redeeming it with The 1 points. */
    fun showOwned(book: Book)

    fun showSubtitle()

    fun showMessage(message: String)


    fun openBookDetail(
        book: Book,
        openArgs: BookOpenArgs
    )

    fun showRefresh()

    fun showEmptyCart()

    fun hideEmptyCart()

    fun showCart()

    fun removeFromCart(item: Book)


    fun hideSplash()

    fun openStore()

    fun hideCheckout()

    fun disableCheckout()

    fun enableCheckout()

    fun setSelectAll(isChecked: Boolean)

    fun hideKeyboard()

    /**
     * The action lambda receives the user's choice as a ConfirmationDownloadWithMobileNetwork;
     * mebCoin is nullable here, unlike in showPriceSummary.
     */
    fun showPriceConfirm(
        thbPrice: Double,
        mebCoin: Double?,
        action: (ConfirmationDownloadWithMobileNetwork) -> Unit,
    )
    fun showPriceSummary(
        cart: List<IBaseAdapterItemWithDiffCallback>,
        mebCoin: Double,
        checkout: () -> Unit
    )

    fun showPaymentConfirm(viewModel: PayWithMebCoinViewModel)

    fun showBookOptions(
        book: Book,
        minusNumber: Boolean,
        plusNumber: Boolean,
        scrollPos: Subscription
    )

    fun showWaiting()

    /**
     * Only the confirmed path is passed in, so any cancel handling stays inside the
     * implementation.
     */
    fun runWithConfirm(confirmed: () -> Unit)

    fun showMessageAndOpenBook(
        title: String,
        message: String,
        book: Book? = null,
        bookOpenArgs: BookOpenArgs? = null
    )

    /**
     * doAfterShow lets the caller chain work after the items are on screen.
     */
    fun showItems(items: List<CartItem>, doAfterShow: () -> Unit)

    fun goToMain()
    fun showStampMaxPercentDialog(maxPercentUse: String)
    fun showPromoCodeNotFound()
    fun showBuffetNotFound()
    fun showBookNotFound()
    fun showUnknownError()
    fun showConfirmBuyPackageDialog(onConfirmed: () -> Unit)
    fun showStampDialog(viewModel: PayWithMebCoinViewModel)
    fun showMembershipExpired()
    fun showPromotionEnded()
    fun showRestoreError()
    fun showRedeemSuccess(point: Int)
    fun showTransactionFailure(message: String)
    fun showConfirmBuyWithTheOne(book: Book, point: Int)
    fun showLoading()
    /**
     * BookDetailView redeclares this with override, so both interfaces share one hideLoading.
     */
    fun hideLoading()
    fun openDirectUrl(title: String, directUrl: String)
    fun dismissSubscriptionDialog()
    fun dismissAdultAlertDialog()
    fun dismissConfirmBuyTheOneDialog()
    fun dismissTransactionFailureDialog()
    fun dismissBuffetDialog()
    fun dismissRedeemSuccessDialog()
}
