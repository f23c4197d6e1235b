package unnamed

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Screen contract for cart, checkout, purchase options and book opening, built on BaseView.
 */
interface CartView : BaseView {

    /**
     * checkoutAll defaults to null, and isDownload to false.
     */
    fun showDialogToCheckout(
        books: List<Book?>,
        showNumber: Boolean,
        isDownload: Boolean = false,
        checkoutAll: String? = null
    )

    /**
     * Single-book form; the book may be null.
     */
    fun showDialogToCheckout(
        book: Book?,
        showNumber: Boolean,
        isDownload: Boolean = false
    )

    /**
     * fileType is nullable; reload asks the tab to load its content again.
     */
    fun showTab(sectionPosition: Int, fileType: FileType?, reload: Boolean)

    fun setAdapter(adapter: BindableRecyclerViewAdapter)

    fun showPayWithCoin(viewModel: PayWithMebCoinViewModel)

    fun showBuyOption(viewModel: FlexiblePriceViewModel)

    fun dismiss()

    fun dismissDialog()

    fun setLoading(loading: Boolean)

    fun openBook(book: Book?, extra: BookOpenArgs?)

    fun showStamp()

    fun hideStamp()

    fun showRestore()

    fun showMainScreen()

    fun restoreState()

    fun showTitle(title: String, category: String)

    /**
     * defaultNumber is the starting quantity; scrollPos is the list position to keep.
     */
    fun addToCart(book: Book?, option: PurchaseOption, defaultNumber: Int, scrollPos: Int)

    fun reloadCart()

    fun showFreeBadge()
    fun hideBanner()
    fun showDownloadOption()
    fun hideDialog()

    fun showError(message: String)

    fun showOwned()

    fun showSubtitle()

    fun showMessage(message: String)

    fun clearCart()


    fun openBookDetail(
        book: Book,
        openArgs: BookOpenArgs?
    )

    fun showRefresh()

    fun showEmptyCart()

    fun hideEmptyCart()

    fun showCart()

    fun removeFromCart(item: Book)


    fun hideSplash()

    fun openStore()

    fun navigateBack()

    fun hideCheckout()

    fun showBookList()

    fun hideOwned()

    fun disableCheckout()

    fun enableCheckout()

    /**
     * Sets the select-all control to the given checked state.
     */
    fun setSelectAll(isChecked: Boolean)

    fun hideKeyboard()

    fun showProgress()

    /**
     * mebCoin is nullable here, unlike in showPriceSummary; the callback receives the confirmation
     * and returns a DismissResult.
     */
    fun showPriceConfirm(
        thbPrice: Double,
        mebCoin: Double?,
        action: ConfirmCallback<in ConfirmationDownloadWithMobileNetwork, DismissResult>,
    )
    /**
     * Shows cart lines and coin total; checkout runs when the user goes on to pay.
     */
    fun showPriceSummary(
        cart: List<IBaseAdapterItemWithDiffCallback>,
        mebCoin: Double,
        checkout: NoArgCallback<DismissResult>
    )

    fun showPaymentConfirm(viewModel: PayWithMebCoinViewModel)

    /**
     * minusNumber and plusNumber set whether each quantity button applies; scrollPos here is a
     * PurchaseOption, not a position.
     */
    fun showBookOptions(
        book: Book,
        minusNumber: Boolean,
        plusNumber: Boolean,
        scrollPos: PurchaseOption
    )

    fun showWaiting()
    fun hideWaiting()

    /**
     * confirmed runs only after the user accepts.
     */
    fun runWithConfirm(confirmed: NoArgCallback<DismissResult>)

    /**
     * book and bookOpenArgs default to null.
     */
    fun showMessageAndOpenBook(
        title: String,
        message: String,
        book: Book? = null,
        bookOpenArgs: BookOpenArgs? = null
    )

    /**
     * doAfterShow runs once the items are displayed.
     */
    fun showItems(items: List<CartItemViewModel>, doAfterShow: NoArgCallback<DismissResult>)
}
