/*
 * Turns cart and payment view callbacks into dialogs, alerts, navigation and messages on an
 * attached fragment for a book-buying flow. In init a BuyBookPresenter is created, and it is
 * passed as the callback to most dialogs, so clicks inside them go back to the presenter, which
 * then calls the methods here again. Most screen work runs inside dialogQueue.runOrQueue, whose
 * enable and disable state setQueuePaused switches. Every path reaches the screen through the
 * field set by setFragment, and each one quietly does nothing while that field is null. Built
 * dialogs are stored in fields so that the matching hide and dismiss methods can close them later.
 */
package com.belroto.meb.store.buybook

import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.RoundRectButton
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.dialog.showInvalidTokenDialog
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.dialog.showAlertDialogWithEditText
import com.belroto.meb.view.dialog.showAlertFlashSaleOutDialog
import com.belroto.meb.view.dialog.showMobileDataWarningDialog
import com.belroto.meb.view.dialog.showPreferredReadingFormatDialog
import com.belroto.meb.view.dialog.stamp.IMebStampDialogCallBack
import com.belroto.meb.view.dialog.stamp.IPayWithMebCoinPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.dialog.stamp.UsedStampDetail
import com.belroto.meb.view.dialog.stamp.showMebStampDialog
import com.belroto.meb.view.dialog.stamp.showPayWithMebCoinDialog
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import java.io.IOException
import unnamed.AdapterItem
import unnamed.AdvanceSearchNavigator
import unnamed.Book2
import unnamed.BookNavigator
import unnamed.BuffetBuyItem
import unnamed.BuyOrRedeemItem
import unnamed.CartItem
import unnamed.CartView
import unnamed.ConfirmBuyTheOneItem
import unnamed.CoroutineLauncher
import unnamed.DeviceFlags
import unnamed.DialogDismissListener
import unnamed.DialogUtil
import unnamed.FileType
import unnamed.FlexiblePriceViewModel
import unnamed.GetSampleItem
import unnamed.ListUtils
import unnamed.LoadingHelper
import unnamed.LogoutListener
import unnamed.MainDispatchers
import unnamed.MainNavigatorHelper
import unnamed.PercentUseDialogHelper
import unnamed.PurchaseHost
import unnamed.ReaderPopup
import unnamed.ReaderSheet
import unnamed.RedeemSuccessItem
import unnamed.ResourceStrings
import unnamed.SelectBuyBookItem
import unnamed.Session
import unnamed.PayView
import unnamed.showSimilarBookDialog
import unnamed.scope
import unnamed.SubscribeItem
import unnamed.SubscribeRows
import unnamed.SubscribeTheOneItem
import unnamed.SubscribeTheOneRows
import unnamed.Subscription
import unnamed.TaskDispatcher
import unnamed.TransactionFailureItem
import unnamed.UIUtils

/**
 * flagOne is passed unchanged into SelectBuyBookItem and GetSampleItem. finishOnAction is only
 * read in showTab, where true finishes the host activity and is also passed on to
 * BookNavigator.openReader.
 */
open class BuyBookView(
  val flagOne: Boolean? = true,
  val finishOnAction: Boolean? = false
) : CartView, PayView {

  /**
   * This has no initializer because init always assigns a BuyBookPresenter. setPresenter can later
   * replace it or set it to null, and null makes every presenter?. call here do nothing.
   */
  private var presenter: IBuyBookPresenter?
  private var fragment: Fragment? = null
  /**
   * Each dialog field below holds the most recently built instance of its popup, so that a later
   * hide or dismiss call can close it. Only dismissBuffetDialog clears its field afterward.
   */
  private var selectBuyBookDialog: ReaderPopup? = null
  private var flexiblePriceDialog: ReaderPopup? = null
  private var subscriptionDialog: ReaderPopup? = null
  private var adultAlertDialog: ReaderPopup? = null
  private var loadingDialog: ReaderSheet? = null
  private var buffetDialog: ReaderPopup? = null
  private var payWithMebCoinDialog: DialogFragment? = null
  private var buyOrRedeemDialog: ReaderPopup? = null
  private var confirmBuyTheOneDialog: ReaderPopup? = null
  private var redeemSuccessDialog: ReaderPopup? = null
  private var transactionFailureDialog: ReaderPopup? = null
  /**
   * Public so callers can hand work to the same queue. setQueuePaused maps true to disable() and
   * false to enable().
   */
  val dialogQueue = TaskDispatcher()
  val isFragmentResumed: Boolean
    get() {
      // This is false both when no fragment is attached and when the attached one is not resumed.
      return fragment?.isResumed == true
    }

  init {
    presenter = BuyBookPresenter(this)
  }

  /**
   * The resumed check runs when this is called, so a message arriving while the fragment is paused
   * is dropped, not kept. When a caller wraps this in runOrQueue, the check happens when the
   * queued block runs.
   */
  fun showAlertMessageDialog(message: String, title: String? = null) {
    if (!isFragmentResumed) {
      return
    }
    fragment?.context?.let {
      showAlertDialog(it, title, message)
    }
  }

  /**
   * This only wires an existing flexiblePriceDialog, so it has an effect only after removeFromCart
   * has built that dialog and its view exists.
   */
  override fun showBuyOption(viewModel: FlexiblePriceViewModel) {
    flexiblePriceDialog?.view?.let { view ->
      view.findViewById<EditText>(R.id.inputPrice)?.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
        when (actionId) {
          // Done always returns true and so consumes the action, even when the price is invalid
          // and nothing is clicked. Other actions return false so the default editor handling goes
          // ahead.
          EditorInfo.IME_ACTION_DONE -> {
            if (viewModel.priceValid.get()) {
              flexiblePriceDialog?.view?.let {
                // Pressing the confirm button in code sends Done through the same click path as a
                // tap.
                it.findViewById<RoundRectButton>(R.id.confirmFlexible)?.callOnClick()
              }
            }
            true
          }
          else -> false
        }
      }
    }
  }

  /**
   * The wallet check runs first in a coroutine on MainDispatchers.scope. A second launch then
   * queues the dialog build, so the popup receives the final isSuccess value.
   */
  override fun showDialogToCheckout(bookList: List<Book2>, buyTheOne: Boolean, alreadyBuyMeb: Boolean, fastAudio: String?) {
    CoroutineLauncher.launch(MainDispatchers.scope) {
      // the wallet state is only requested when the flag is on
      val isSuccess = if (DeviceFlags.walletEnabled) {
        // ResourceStrings.orDefault turns the wallet response's success value into the Boolean
        // passed to SelectBuyBookItem.
        ResourceStrings.orDefault(Session.walletService().checkWallet().success)
      } else {
        false
      }
      CoroutineLauncher.launch(MainDispatchers.scope) {
        dialogQueue.runOrQueue {
          val pBuilder = ReaderPopup.Builder()
          pBuilder.setGravity(Gravity.CENTER)
          pBuilder.setContent(SelectBuyBookItem(bookList, buyTheOne, isSuccess, alreadyBuyMeb, fastAudio, flagOne),
            R.layout.dialog_select_buy_book, presenter)
          // The title is a fixed string literal rather than a resource.
          pBuilder.setTitle("\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e15\u0e30\u0e01\u0e23\u0e49\u0e32\u0e41\u0e25\u0e49\u0e27")
          selectBuyBookDialog = pBuilder.build()
          // If the fragment or its fragmentManager is missing, the popup is still built and stored
          // in selectBuyBookDialog but is never shown.
          fragment?.fragmentManager?.let { fm ->
            selectBuyBookDialog?.show(fm, "")
          }
        }
      }
    }
  }

  override fun enableCheckout() {
    dialogQueue.runOrQueue {
      fragment?.let {
        AdvanceSearchNavigator.navigate(it)
      }
    }
  }

  /**
   * A new EditText is created on each call with the activity as its context, and it is passed to
   * the dialog as its input field.
   */
  override fun reloadCart() {
    dialogQueue.runOrQueue {
      fragment?.activity?.let {
        val promoCode = EditText(it)
        showAlertDialogWithEditText(it, "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e23\u0e2b\u0e31\u0e2a\u0e23\u0e31\u0e1a\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c",
          ResourceStrings.getString(R.string.entercode_text), editText = promoCode) {
        }
      }
    }
  }

  override fun hideSplash() {
    fragment?.let {
      LoadingHelper.handle(it)
    }
  }

  override fun hideCheckout() {
    flexiblePriceDialog?.dismiss()
  }

  override fun hideEmptyCart() {
    dialogQueue.runOrQueue {
      // The message comes from the already_has_book_text resource and the title is a fixed English
      // literal.
      showAlertMessageDialog(ResourceStrings.getString(R.string.already_has_book_text), "Book purchase failed")
    }
  }

  override fun hideDialog() {
    buyOrRedeemDialog?.dismiss()
  }

  override fun goToMain() {
    fragment?.activity?.let { MainNavigatorHelper.start(it, false) }
  }

  override fun showEmptyCart() {
    fragment?.let {
      AdvanceSearchNavigator.navigate(it)
    }
  }

  override fun showError(bundleName: String) {
    // bundleName is appended to the end of a fixed message.
    showAlertMessageDialog("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e23\u0e48\u0e27\u0e21\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23 $bundleName", "Get Book Error")
  }

  override fun showStampMaxPercentDialog(maxPercentUse: String) {
    fragment?.fragmentManager?.let { fm ->
      PercentUseDialogHelper.show(fm, maxPercentUse)
    }
  }

  /**
   * The given adapter is wrapped in BuffetBuyItem and shown in the dialog_buy_buffet layout. The
   * instance is kept in buffetDialog so that dismissBuffetDialog can close it.
   */
  override fun setAdapter(adapter: BindableRecyclerViewAdapter) {
    dialogQueue.runOrQueue {
      val bookItems = BuffetBuyItem(adapter)

      val builder = ReaderPopup.Builder()
      builder.setContent(bookItems, R.layout.dialog_buy_buffet, presenter)
      builder.setGravity(Gravity.CENTER)
      builder.setTitle(ResourceStrings.getString(R.string.dialog_title_select_subscription_package))
      buffetDialog = builder.build()
      fragment?.fragmentManager?.let { fm ->
        buffetDialog?.show(fm, "")
      }
    }
  }

  override fun showSubtitle() {
    dialogQueue.runOrQueue {
      fragment?.let {
        BookNavigator.openShelf(it, true)
      }
    }
  }

  /**
   * The book is read from the local bookDao before anything else, and a null result only affects
   * the duplicate-open check and the hasStruct and hasToc flags.
   */
  override fun showTab(bookId: Int, type: FileType, hasToken: Boolean) {
    dialogQueue.runOrQueue {
      val book = Session.bookDao().getBook(bookId)
      val fragAct = fragment?.activity
      // With finishOnAction true the activity is finished, and the code still falls through to
      // openReader.
      if (finishOnAction == true) {
        fragAct?.finish()
      } else {
        val purchaseState = (fragAct as? PurchaseHost)?.purchaseState()
        // Example: with an active purchaseState whose bookId() is 42, a call for local book 42
        // returns early, while a call for book 43 goes on to open the reader. A missing local book
        // skips this check.
        if (purchaseState != null && purchaseState.isActive()) {
          val openBookId = purchaseState.bookId()
          // the book is already open in this activity
          if (book != null && openBookId == book.bookId) {
            return@runOrQueue
          }
        }
      }
      fragment?.let {
        // hasStruct and hasToc are null when the book is not in the local store.
        BookNavigator.openReader(it, type, bookId, finishOnAction, hasToken = hasToken,
          hasStruct = book?.isHasStruct, hasToc = book?.isHasToc)
      }
    }
  }

  override fun showFreeBadge() {
    fragment?.let {
      it.showInvalidTokenDialog()
    }
  }

  override fun showRefresh() {
    dialogQueue.runOrQueue {
      fragment?.context?.let {
        // There are three paths. The positive Create Account label calls presenter.login(true),
        // the Login label is given as neutralLabel, and the trailing lambda calls
        // presenter.login() with no argument.
        showAlertDialog(it, "Not Login", "please login before add book to cart.\n\n \u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e07\u0e0a\u0e37\u0e48\u0e2d\u0e40\u0e02\u0e49\u0e32\u0e43\u0e0a\u0e49\u0e01\u0e48\u0e2d\u0e19\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e15\u0e30\u0e01\u0e23\u0e49\u0e32",
          posLabel = "Create Account", onClickPositive = { presenter?.login(true) }, neutralLabel = "Login") { presenter?.login() }
      }
    }
  }

  override fun showStamp() {
    dialogQueue.runOrQueue {
      showAlertMessageDialog(ResourceStrings.getString(R.string.no_free_book_error_text))
    }
  }

  override fun restoreState() {
    dialogQueue.runOrQueue {
      fragment?.context?.let {
        showAlertDialog(it, message = ResourceStrings.getString(R.string.not_found_bundle_plan))
      }
    }
  }

  override fun hideStamp() {
    selectBuyBookDialog?.dismiss()
  }

  /**
   * A FlexiblePriceViewModel is built from the book and given to the popup both as content and
   * through setViewModel. The dialog is stored in flexiblePriceDialog, which both showBuyOption
   * and hideCheckout read.
   */
  override fun removeFromCart(book: Book2) {
    dialogQueue.runOrQueue {
      val flexiblePriceViewModel = FlexiblePriceViewModel(book)
      val pBuilder = ReaderPopup.Builder()
      pBuilder.setGravity(Gravity.CENTER)
      pBuilder.setContent(flexiblePriceViewModel, R.layout.dialog_pay_flexible_price, presenter)
      pBuilder.setTitle(ResourceStrings.getString(R.string.flexible_price_title))
      flexiblePriceDialog = pBuilder.build()
      flexiblePriceDialog?.setViewModel(flexiblePriceViewModel)
      fragment?.fragmentManager?.let { fm ->
        flexiblePriceDialog?.show(fm, "")
      }
    }
  }

  /**
   * Nothing happens when the book is not in the local store. Otherwise the reading format is set
   * before the open request is sent to the presenter.
   */
  fun openBookWithFileType(book: Book2, fileType: String, item: AdapterItem) {
    val localBook = Session.bookDao().getBook(book.bookId)
    if (localBook != null) {
      // Example: if alterFileType is "mpub", then "mpub" selects index 1 and "meb" selects index
      // 0.
      presenter?.setReadingFormat(localBook, if (fileType == localBook.alterFileType) 1 else 0)
      try {
        // The incoming book is opened, not localBook. An IOException from the presenter is printed
        // and not passed on.
        presenter?.onClickOpen(book, false, item)
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
  }

  override fun setSelectAll(selectAll: Boolean) {
    (fragment?.activity as? LogoutListener)?.onLogoutSuccess(selectAll)
  }

  fun setQueuePaused(paused: Boolean) {
    if (paused) {
      dialogQueue.disable()
    } else {
      dialogQueue.enable()
    }
  }

  fun setPresenter(presenter: IBuyBookPresenter?) {
    this.presenter = presenter
  }

  /**
   * This must be called before any dialog or navigation can appear, because every fragment?. path
   * in this class is skipped until it is set.
   */
  open fun setFragment(fragment: Fragment) {
    this.fragment = fragment
  }

  override fun addToCart(book: Book2, subscription: Subscription, bookId: Int, remainingBookCount: Int) {
    dialogQueue.runOrQueue {
      fragment?.context?.let {
        // remainingBookCount is joined into the fixed message by string concatenation. The
        // trailing lambda asks the presenter to renew with the same book, subscription and bookId.
        showAlertDialog(it, "\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e15\u0e48\u0e2d\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01",
          "\t\u0e04\u0e38\u0e13\u0e23\u0e31\u0e1a subscription \u0e02\u0e2d\u0e07\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49\u0e2d\u0e22\u0e39\u0e48\u0e41\u0e25\u0e49\u0e27  \u0e41\u0e25\u0e30\u0e22\u0e31\u0e07\u0e40\u0e2b\u0e25\u0e37\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e35\u0e48\u0e08\u0e30\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e2d\u0e35\u0e01 " +
            remainingBookCount +
            " \u0e40\u0e25\u0e48\u0e21\n\n\t\u0e2b\u0e32\u0e01\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e15\u0e48\u0e2d\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e40\u0e1e\u0e34\u0e48\u0e21 \u0e43\u0e2b\u0e49\u0e01\u0e14 Continue",
          posLabel = "Cancel", neutralLabel = "Continue") { presenter?.renewSubscription(book, subscription, bookId) }
      }
    }
  }

  override fun hideKeyboard() {
    if (!isFragmentResumed) {
      return
    }
    // Shows the cannot_connect_server resource text through DialogUtil.showMessage, and only while
    // the fragment is resumed.
    fragment?.context?.let {
      DialogUtil.showMessage(ResourceStrings.getString(R.string.cannot_connect_server), it)
    }
  }

  override fun showMessageAndOpenBook(title: String, message: String, book: Book2?, item: AdapterItem?) {
    dialogQueue.runOrQueue {
      // This is declared before the callback object and assigned after build, so the callbacks,
      // which only run once the dialog is shown, can dismiss it through this reference.
      var mSampleDialog: ReaderPopup? = null
      val titleColor = ThemeBindingHelper.linkColor()
      val pBuilder = ReaderPopup.Builder()
      pBuilder.setGravity(Gravity.CENTER)
      pBuilder.setTitleColor(titleColor)
      pBuilder.setTitle(title)
      // The first argument is true only when both book and item are present. The open-book
      // callback repeats that check before it uses them.
      val dialog = GetSampleItem(book != null && item != null, message,
        ResourceStrings.getString(R.string.read_now_text),
        ResourceStrings.getString(R.string.back_to_my_shelf_text),
        ResourceStrings.getString(R.string.continue_shopping_text),
        flagOne)
      pBuilder.setContent(dialog, R.layout.dialog_get_sample_book, object : IGetSampleDialogPresenter {
        override fun onClickOpenBook() {
          if (book != null && item != null) {
            presenter?.onClickOpen(book, adapterItem = item)
            mSampleDialog?.dismiss()
          }
        }
        override fun onClickKeepShopping() {
          mSampleDialog?.dismiss()
        }
        override fun onClickGoToShelf() {
          // showSubtitle queues opening the shelf, and the sample dialog is then dismissed.
          showSubtitle()
          mSampleDialog?.dismiss()
        }
      })

      mSampleDialog = pBuilder.build()
      fragment?.fragmentManager?.let { fm ->
        mSampleDialog?.show(fm, "")
      }
    }
  }

  /**
   * Both branches use the same message and positive label. Only isBuffet true adds a neutral
   * button, and that button calls onClickBuyOrSubScribeBundle.
   */
  override fun setLoading(isBuffet: Boolean) {
    dialogQueue.runOrQueue {
      if (isBuffet) {
        fragment?.context?.let {
          showAlertDialog(it, message = ResourceStrings.getString(R.string.dialog_buffet_expired_message),
            posLabel = "\u0e1b\u0e34\u0e14",
            neutralLabel = "\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01") { presenter?.onClickBuyOrSubScribeBundle() }
        }
      } else {
        fragment?.context?.let {
          showAlertDialog(it, message = ResourceStrings.getString(R.string.dialog_buffet_expired_message),
            posLabel = "\u0e1b\u0e34\u0e14")
        }
      }
    }
  }

  override fun showMainScreen() {
    showAlertMessageDialog(ResourceStrings.getString(R.string.promocode_already_use))
  }

  override fun dismissDialog() {
    showAlertMessageDialog(ResourceStrings.getString(R.string.not_found_subscription))
  }

  override fun showPromoCodeNotFound() {
    showAlertMessageDialog(ResourceStrings.getString(R.string.promocode_not_found))
  }

  override fun showBuffetNotFound() {
    showAlertMessageDialog(ResourceStrings.getString(R.string.not_found_buffet))
  }

  override fun showBookNotFound() {
    showAlertMessageDialog(ResourceStrings.getString(R.string.not_found_book))
  }

  /**
   * The resumed check here runs before showAlertMessageDialog repeats it.
   */
  override fun showUnknownError() {
    if (!isFragmentResumed) {
      return
    }
    showAlertMessageDialog(ResourceStrings.getString(R.string.unknown_error_text))
  }

  override fun showConfirmBuyPackageDialog(onConfirmed: () -> Unit) {
    dialogQueue.runOrQueue {
      fragment?.context?.let {
        showAlertDialog(it, message = "\u0e04\u0e38\u0e13\u0e21\u0e35\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e1a\u0e32\u0e07\u0e40\u0e25\u0e48\u0e21\u0e2d\u0e22\u0e39\u0e48\u0e41\u0e25\u0e49\u0e27\u0e43\u0e19 package \u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e17\u0e35\u0e48\u0e08\u0e30\u0e0b\u0e37\u0e49\u0e2d\u0e15\u0e48\u0e2d\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e2b\u0e21",
          posLabel = "\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01", neutralLabel = "\u0e0b\u0e37\u0e49\u0e2d") { onConfirmed() }
      }
    }
  }

  /**
   * This is not queued and opens right away whenever a fragment is attached. A null publisher list
   * is passed as an empty list, and the current withdraw amount is the initial value.
   */
  override fun showStampDialog(viewModel: PayWithMebCoinViewModel) {
    fragment?.let {
      it.showMebStampDialog(viewModel.availableUseMaxStamp, viewModel.userTotalStamp, viewModel.stampMaxPercentUse,
        viewModel.stampAmountUsePublisherList ?: emptyList(),
        object : IMebStampDialogCallBack {
          override fun mebStampDialogCallBack(stampAmount: Int) {
            // Here the amount goes through updateStampAmountWithdraw and the recalculation
            // completion is empty. onUseStampAmountChanged instead sets the field directly and
            // uses the completion to return the refreshed list.
            viewModel.updateStampAmountWithdraw(stampAmount)
            presenter?.calculateTotalPrice(viewModel) {}
          }

          override fun onUseStampAmountChanged(stampAmount: Int, updateStampDetailList: (List<UsedStampDetail>) -> Unit) {
            viewModel.stampAmountWithdraw.set(stampAmount)
            presenter?.calculateTotalPrice(viewModel) {
              // The dialog's list is only updated when the view model still has a non-null
              // publisher list after the recalculation.
              viewModel.stampAmountUsePublisherList?.let { list -> updateStampDetailList(list) }
            }
          }
        }, viewModel.stampAmountWithdraw.get())
    }
  }

  override fun showMembershipExpired() {
    dialogQueue.runOrQueue {
      showAlertMessageDialog("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e41\u0e25\u0e49\u0e27")
    }
  }

  override fun showPromotionEnded() {
    dialogQueue.runOrQueue {
      showAlertMessageDialog("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e23\u0e30\u0e22\u0e30\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e19\u0e44\u0e14\u0e49\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14\u0e25\u0e07\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e0b\u0e37\u0e49\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e40\u0e15\u0e47\u0e21\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e48\u0e32\u0e19")
    }
  }

  override fun showRestoreError() {
    if (!isFragmentResumed) {
      return
    }
    fragment?.context?.let {
      DialogUtil.showMessage("\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07\u0e01\u0e32\u0e23\u0e40\u0e23\u0e35\u0e22\u0e01\u0e04\u0e37\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d \u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e2d\u0e07\u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07", it)
    }
  }

  /**
   * The resumed check happens at call time, before queueing, and RedeemSuccessItem is built from
   * point outside the queued block. showTransactionFailure and showConfirmBuyWithTheOne follow the
   * same order.
   */
  override fun showRedeemSuccess(point: Int) {
    if (!isFragmentResumed) {
      return
    }
    val redeemSuccessItem = RedeemSuccessItem(point)
    dialogQueue.runOrQueue {
      val pBuilder = ReaderPopup.Builder()
      pBuilder.setGravity(Gravity.CENTER)
      pBuilder.setContent(redeemSuccessItem, R.layout.dialog_redeem_the_one_point_success, presenter)
      redeemSuccessDialog = pBuilder.build()
      fragment?.fragmentManager?.let { fm ->
        redeemSuccessDialog?.show(fm, "")
      }
    }
  }

  override fun showTransactionFailure(message: String) {
    if (!isFragmentResumed) {
      return
    }
    val transactionFailureItem = TransactionFailureItem(message)
    dialogQueue.runOrQueue {
      val pBuilder = ReaderPopup.Builder()
      pBuilder.setGravity(Gravity.CENTER)
      pBuilder.setContent(transactionFailureItem, R.layout.dialog_transaction_failure, presenter)
      transactionFailureDialog = pBuilder.build()
      fragment?.fragmentManager?.let { fm ->
        transactionFailureDialog?.show(fm, "")
      }
    }
  }

  override fun showConfirmBuyWithTheOne(book: Book2, point: Int) {
    if (!isFragmentResumed) {
      return
    }
    val confirmBuyTheOneItem = ConfirmBuyTheOneItem(book, point)
    dialogQueue.runOrQueue {
      val pBuilder = ReaderPopup.Builder()
      pBuilder.setGravity(Gravity.CENTER)
      pBuilder.setIconGravity(Gravity.BOTTOM)
      pBuilder.setTitle("\u0e41\u0e25\u0e01\u0e23\u0e31\u0e1a\u0e14\u0e49\u0e27\u0e22\u0e04\u0e30\u0e41\u0e19\u0e19")
      pBuilder.setTitleIcon(R.drawable.the_1_small)
      pBuilder.setContent(confirmBuyTheOneItem, R.layout.dialog_confirm_buy_with_the_one, presenter)
      confirmBuyTheOneDialog = pBuilder.build()
      fragment?.fragmentManager?.let { fm ->
        confirmBuyTheOneDialog?.show(fm, "")
      }
    }
  }

  /**
   * One ReaderSheet is built lazily and reused on later calls. This call is not queued.
   */
  override fun showLoading() {
    if (loadingDialog == null) {
      val builder = ReaderSheet.Builder()
      builder.setGravity(Gravity.CENTER)
      builder.setContent(layoutId = R.layout.dialog_loading)
      loadingDialog = builder.build()
    }
    // Because showNow commits at once, isAdded is already true on a second call, so the same sheet
    // is never added twice.
    if (loadingDialog?.isAdded != true) {
      fragment?.fragmentManager?.let { fm ->
        loadingDialog?.showNow(fm, "")
      }
    }
  }

  override fun hideLoading() {
    loadingDialog?.dismiss()
  }

  /**
   * The web view opens through the queue, but selectBuyBookDialog is dismissed right away if it is
   * added, whether or not the queued block has run yet.
   */
  override fun openDirectUrl(title: String, directUrl: String) {
    dialogQueue.runOrQueue {
      fragment?.let {
        BookNavigator.openWebView(it, directUrl, title)
      }
    }
    if (selectBuyBookDialog?.isAdded == true) {
      selectBuyBookDialog?.dismiss()
    }
  }

  override fun dismissSubscriptionDialog() {
    subscriptionDialog?.dismiss()
  }

  override fun dismissAdultAlertDialog() {
    adultAlertDialog?.dismiss()
  }

  override fun dismissConfirmBuyTheOneDialog() {
    confirmBuyTheOneDialog?.dismiss()
  }

  override fun dismissTransactionFailureDialog() {
    transactionFailureDialog?.dismiss()
  }

  override fun dismissBuffetDialog() {
    buffetDialog?.dismiss()
    // Clearing the field means a later dismiss call does nothing until setAdapter builds a new
    // buffet dialog.
    buffetDialog = null
  }

  override fun dismissRedeemSuccessDialog() {
    redeemSuccessDialog?.dismiss()
  }

  override fun openBook(book: Book2, adapterItem: AdapterItem) {
    dialogQueue.runOrQueue {
      fragment?.context?.let {
        // The neutral Buy this Book button is wired through onClickNeutralWithUnit to
        // presenter.onClickBuyBook with the same book and adapter item.
        showAlertDialog(it, "Cannot Open Book", "Cannot Open Book. \n\n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e23\u0e30\u0e22\u0e30\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e19\u0e44\u0e14\u0e49\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14\u0e25\u0e07\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e0b\u0e37\u0e49\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e40\u0e15\u0e47\u0e21\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e48\u0e32\u0e19",
          posLabel = "Cancel",
          neutralLabel = "Buy this Book",
          onClickNeutralWithUnit = { presenter?.onClickBuyBook(book, adapterItem) })
      }
    }
  }

  /**
   * Not queued. The adult-alert popup has no content item, only a layout and the presenter, and it
   * is kept in adultAlertDialog for dismissAdultAlertDialog.
   */
  override fun showDownloadOption() {
    if (!isFragmentResumed) {
      return
    }

    val pBuilder = ReaderPopup.Builder()
    pBuilder.setContent(layoutId = R.layout.dialog_alert_adult, presenter = presenter)
    pBuilder.setGravity(Gravity.CENTER)
    pBuilder.setTitle("\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e1c\u0e39\u0e49\u0e43\u0e2b\u0e0d\u0e48")
    adultAlertDialog = pBuilder.build()
    adultAlertDialog?.let { dialog ->
      fragment?.fragmentManager?.let { fm ->
        dialog.show(fm, "")
      }
    }
  }

  override fun showPaymentConfirm(viewModel: PayWithMebCoinViewModel) {
    // The dialog opens only when the current presenter also implements IPayWithMebCoinPresenter.
    // This local val shadows the field.
    val presenter = presenter as? IPayWithMebCoinPresenter
    presenter?.let { payPresenter ->
      payWithMebCoinDialog = fragment?.let {
        it.showPayWithMebCoinDialog(viewModel, payPresenter, object : DialogDismissListener {
          override fun onDismiss() {
            this@BuyBookView.presenter?.setButtonsEnabled(false)
          }
        })
      }
    }
  }

  override fun showWaiting() {
    // Closes the dialog stored by showPaymentConfirm.
    payWithMebCoinDialog?.dismiss()
  }

  override fun openStore() {
    if (!isFragmentResumed) {
      return
    }
    showAlertMessageDialog("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22\u0e04\u0e48\u0e30 \u0e02\u0e13\u0e30\u0e19\u0e35\u0e49\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e14\u0e49\u0e1a\u0e19 Android", "Book currently not support")
  }

  override fun disableCheckout() {
    if (!isFragmentResumed){
      return
    }
    showAlertMessageDialog("\u0e04\u0e38\u0e13\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e2b\u0e23\u0e37\u0e2d" +
      "\u0e2d\u0e32\u0e08\u0e08\u0e30\u0e1e\u0e49\u0e19\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e41\u0e25\u0e49\u0e27 \u0e2a\u0e21\u0e31\u0e04\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e23\u0e31\u0e1a\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e1f\u0e23\u0e35")
  }

  override fun showPriceSummary(items: List<IBaseAdapterItemWithDiffCallback>, price: Double, onConfirmed: () -> Unit) {
    dialogQueue.runOrQueue {
      fragment?.fragmentManager?.let { fm ->
        showAlertFlashSaleOutDialog(fm, items, price, onConfirmed)
      }
    }
  }

  override fun showPriceConfirm(price: Double, discount: Double?, onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit) {
    if (!isFragmentResumed) {
      return
    }
    // Unlike the queued price summary, this warning opens immediately and only while the fragment
    // is resumed.
    fragment?.fragmentManager?.let { fm ->
      showMobileDataWarningDialog(price, discount, false, fm, onUserConfirmed)
    }
  }

  override fun showItems(items: List<CartItem>, onConfirmed: () -> Unit) {
    dialogQueue.runOrQueue {
      fragment?.let {
        it.showSimilarBookDialog(items, onConfirmed)
      }
    }
  }

  /**
   * Both branches build a row adapter from subscription.plans() converted by ListUtils.toList,
   * wrap it in a BindableRecyclerViewAdapter with the presenter, and store the popup in
   * subscriptionDialog, so dismissSubscriptionDialog closes either variant.
   */
  override fun showBookOptions(book: Book2, removeCart: Boolean, alreadyPay: Boolean, subscription: Subscription) {
    dialogQueue.runOrQueue {
      // alreadyPay true selects SubscribeTheOneRows with the dialog_subscribe_the_one layout, and
      // false selects SubscribeRows with dialog_subscribe.
      if (alreadyPay) {
        SubscribeTheOneRows.create(ListUtils.toList(subscription.plans()), book, subscription).let { buffetDialogAdapter ->

          val presenter = presenter
          val bookItems = SubscribeTheOneItem(book, subscription, BindableRecyclerViewAdapter(buffetDialogAdapter, presenter), removeCart)
          val pBuilder = ReaderPopup.Builder()
          pBuilder.setContent(bookItems, R.layout.dialog_subscribe_the_one, presenter)
          pBuilder.setTitle(UIUtils.getString(R.string.dialog_subscription_title))
          pBuilder.setGravity(Gravity.CENTER)
          subscriptionDialog = pBuilder.build()
          subscriptionDialog?.setViewModel(bookItems)
          fragment?.fragmentManager?.let { fm ->
            subscriptionDialog?.show(fm, "")
          }
        }
      } else {
        SubscribeRows.create(ListUtils.toList(subscription.plans()), book, subscription).let { buffetDialogAdapter ->
          val presenter = presenter
          val bookItems = SubscribeItem(book, subscription, BindableRecyclerViewAdapter(buffetDialogAdapter, presenter), removeCart)
          val pBuilder = ReaderPopup.Builder()
          pBuilder.setContent(bookItems, R.layout.dialog_subscribe, presenter)
          pBuilder.setTitle(UIUtils.getString(R.string.dialog_subscription_title))
          pBuilder.setGravity(Gravity.CENTER)
          subscriptionDialog = pBuilder.build()
          subscriptionDialog?.setViewModel(bookItems)
          fragment?.fragmentManager?.let { fm ->
            subscriptionDialog?.show(fm, "")
          }
        }
      }
    }
  }

  /**
   * The resumed check runs at call time, and then the buy-or-redeem popup is queued and stored in
   * buyOrRedeemDialog so that hideDialog can dismiss it.
   */
  override fun showOwned(book: Book2) {
    if (!isFragmentResumed) return
    dialogQueue.runOrQueue {
      val pBuilder = ReaderPopup.Builder()
      pBuilder.setGravity(Gravity.CENTER)
      pBuilder.setContent(BuyOrRedeemItem(book), R.layout.dialog_buy_or_redeem_the_one, presenter)
      buyOrRedeemDialog = pBuilder.build()
      fragment?.fragmentManager?.let { fm ->
        buyOrRedeemDialog?.show(fm, "")
      }
    }
  }

  override fun openBookDetail(book: Book2, item: AdapterItem) {
    dialogQueue.runOrQueue {
      fragment?.let { openBookWithFileTypeDialog(it, book, item) }
    }
  }

  /**
   * Nothing opens when the fragment has no activity, or when preferredFileType returns a value
   * other than 0, 1 or 2.
   */
  private fun openBookWithFileTypeDialog(fragment: Fragment, book: Book2, localBookItem: AdapterItem) {
    fragment.activity?.let { activity ->
      // 0 asks the user for the format, 1 and 2 are the saved choices
      when (Session.settings().preferredFileType()) {
        0 -> {
          showPreferredReadingFormatDialog(activity.supportFragmentManager) {
            // The format the user picks in the dialog is passed on as its value string, the same
            // form as the fixed "meb" and "mpub" values below.
            openBookWithFileType(book, it.value, localBookItem)
          }
        }
        1 -> openBookWithFileType(book, "meb", localBookItem)
        2 -> openBookWithFileType(book, "mpub", localBookItem)
      }
    }
  }

  override fun showDialogToCheckout(book: Book2, buyTheOne: Boolean, alreadyBuyMeb: Boolean) {
    // A single book is wrapped in a one-element list, and fastAudio is left to its declared
    // default.
    showDialogToCheckout(listOf(book), buyTheOne, alreadyBuyMeb)
  }

  override fun dismiss() {
    // Closes both the select-buy dialog and the pay dialog, whichever of them exist.
    hideStamp()
    showWaiting()
  }

  override fun showTitle(title: String, category: String) {
    dialogQueue.runOrQueue {
      // category is used as the message and title as the dialog title.
      showAlertMessageDialog(category, title)
    }
  }

  /**
   * The overloads below only forward to the methods named on their right, so they carry those
   * methods' resumed checks and queueing.
   */
  override fun showOwned() = showBookNotFound()

  override fun showCart() = showBuffetNotFound()

  override fun runWithConfirm(confirmed: () -> Unit) = showConfirmBuyPackageDialog(confirmed)

  override fun showMessage(message: String) = showAlertMessageDialog(message)

  override fun showRewardPoints(points: Int) = showRedeemSuccess(points)

  override fun showNotEnough() {
    dialogQueue.runOrQueue {
      // Queued, and it shows the not_enough_meb_coin resource with no title.
      showAlertMessageDialog(ResourceStrings.getString(R.string.not_enough_meb_coin))
    }
  }

  override fun showPayError(message: String) = showTransactionFailure(message)
}
