/*
 * Runs the store's purchase flows under Robolectric and reads their outcome from the JSON state of
 * the server that StandInServerRule provides, such as shelves, coins, points and campaigns.
 * storePage builds MainActivity on the STORE tab and wraps its visible page in a BuyBookView;
 * storeTab instead returns the store's tab fragment, whose own presenter buys. Every purchase
 * starts with onClickBuyBook. dialog() then finds the binding of the showing ReaderPopup by its
 * type, and the test clicks its buttons, waiting for each step with waitUntil. Some tests change
 * server state in the middle of a flow to check how the app reacts.
 */
package com.belroto.meb.store.buybook

import android.app.AlertDialog
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belroto.meb.main.MainActivity
import com.belroto.meb.store.mainstore.NewStoreTotalTabFragment
import com.belroto.meb.webview.WebViewFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.Book2
import unnamed.DialogConfirmBuyWithTheOneBinding
import unnamed.DialogBuyOrRedeemTheOneBinding
import unnamed.DialogPayFlexiblePriceBinding
import unnamed.DialogRedeemTheOnePointSuccessBinding
import unnamed.DialogSelectBuyBookBinding
import unnamed.PayWithMebCoinDialogBinding
import unnamed.PromotionBook
import unnamed.ReaderPopup
import unnamed.RootType
import unnamed.Session

/**
 * The buy flow as a store page runs it: the page's BuyBookView shows the dialogs over the STORE tab,
 * a BuyBookPresenter on that view starts the purchase, and the dialogs' buttons carry it on.
 */
@RunWith(RobolectricTestRunner::class)
class BuyBookFlowTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * A getter, so every read sees the server's current state.
     */
    private val state: JsonObject get() = serverRule.server.state

    private fun storePage(token: String): BuyBookView {
        // Sets the token on the session directly instead of logging in, so each user is chosen by
        // a token the server knows.
        Session.current().token = token
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("activity_navigation_uri", RootType.STORE.tag)
        // The activity_navigation_uri extra opens MainActivity on the STORE root. Its first
        // visible fragment becomes the fragment the BuyBookView shows its dialogs over.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        val page = activity.supportFragmentManager.fragments.first { it.isVisible }
        return BuyBookView().apply {
            setFragment(page)
            setQueuePaused(false)
        }
    }

    /** The page's presenter starts the purchase; the dialogs are bound to it too, as the page sets it. */
    private fun BuyBookView.buy(book: Book2) {
        // The view and the presenter point at each other, so the dialog buttons call the same
        // presenter that started the purchase.
        val presenter = BuyBookPresenter(this)
        setPresenter(presenter)
        presenter.onClickBuyBook(book, book)
        idle()
    }

    /**
     * Depth-first list of every fragment and all nested children, each parent before its own
     * children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * The top activity must be a MainActivity, since the cast is not checked.
     */
    private fun currentActivity() = unnamed.DeviceUtils.currentActivity() as MainActivity

    /** A tab of the STORE page, whose presenter buys as its cells' buy buttons do, over the tab's own BuyBookView. */
    private fun storeTab(token: String): NewStoreTotalTabFragment {
        // Only the activity opened by storePage is used here; its BuyBookView is dropped, and the
        // tab's own presenter and view buy instead.
        storePage(token)
        currentActivity().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(com.belroto.meb.R.id.navView)
            .selectedItemId = RootType.STORE.navId
        idle()
        return currentActivity().supportFragmentManager.all().filterIsInstance<NewStoreTotalTabFragment>().first { it.isResumed }
    }

    private fun NewStoreTotalTabFragment.buy(book: Book2) {
        presenter.onClickBuyBook(book, book)
        idle()
    }

    /** The binding of the showing dialog of type [T]. */
    private inline fun <reified T> dialog(): T {
        var found: T? = null
        waitUntil {
            found = currentActivity().supportFragmentManager.all().filterIsInstance<ReaderPopup>()
                .filter { it.isAdded }.mapNotNull { it.binding as? T }.lastOrNull()
            found != null
        }
        return found!!
    }

    /**
     * Book ids on the user's shelf; a user with no shelf array gives an empty list.
     */
    private fun shelf(user: String) = state.getAsJsonObject("shelves").getAsJsonArray(user)?.map { it.asJsonObject["book_id"].asInt }.orEmpty()

    /**
     * The nullable cast handles the case where no AlertDialog has been shown, and the result is
     * then null.
     */
    private fun latestMessage(): String? = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.let {
        org.robolectric.Shadows.shadowOf(it).message?.toString()
    }

    private fun book(id: Int, name: String, price: Double) = Book2(id).apply {
        bookName = name
        priceBaht = price
    }

    @Test
    fun coinsBuyTheBookOntoTheShelfOnTheServerAndTooFewCoinsSaySo() {
        val tab = storeTab("token-ben")
        tab.buy(book(103, "Cat Patrol 1", 65.0))
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        waitUntil { 103 in shelf("ben") }
        // Ben has 35 coins left after a 65 baht book, so he started with 100.
        assertEquals(35.0, state.getAsJsonObject("coins")["ben"].asDouble, 0.001)
        dialog<DialogRedeemTheOnePointSuccessBinding>()
        idle()
        // the purchase's loading sheet has closed
        assertTrue(currentActivity().supportFragmentManager.all().none { it is unnamed.ReaderSheet })

        tab.buy(book(101, "River Town", 120.0))
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        // River Town costs 120, more than Ben's 35 coins, so the order is refused and neither the
        // shelf nor the coins change.
        waitUntil { latestMessage() == "You do not have enough coins for this order." }
        assertFalse(101 in shelf("ben"))
        assertEquals(35.0, state.getAsJsonObject("coins")["ben"].asDouble, 0.001)
    }

    /** The book [name] of the tab's "On promotion" row, once the row has it. */
    private fun NewStoreTotalTabFragment.promotionRowBook(name: String): Book2 {
        var book: Book2? = null
        waitUntil {
            // Searches the tab's loaded rows for the one titled "On promotion" and the book cell
            // with [name] in it. The search repeats until the row has loaded.
            book = viewModel.getItem().filterIsInstance<com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem>()
                .firstOrNull { it.title == "On promotion" }?.adapter?.items?.filterIsInstance<unnamed.BookCellItem>()
                ?.map { it.book }?.firstOrNull { it.bookName == name }
            book != null
        }
        return book!!
    }

    @Test
    fun aPromotionThatEndsBeforeTheCoinPaymentBuysTheBookAtItsPriceNowOnceConfirmed() {
        val tab = storeTab("token-ben")
        tab.buy(tab.promotionRowBook("Cat Patrol 1"))
        // The first campaign's end time is changed after the purchase has started but before the
        // coin payment, so the payment meets an ended promotion.
        state.getAsJsonArray("campaigns")[0].asJsonObject.addProperty("campaign_end_datetime", "2024-06-30 23:59:59")
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        val summary = dialog<unnamed.DialogPromotionSaleOutBinding>()
        // The summary's total is the book's full price, 65.00.
        assertEquals("Total now: 65.00 Baht", summary.priceText.text.toString())
        summary.confirmButton.performClick()
        waitUntil { 103 in shelf("ben") }
        // 100 - 65 leaves 35, the same as a purchase that was never on promotion.
        assertEquals(35.0, state.getAsJsonObject("coins")["ben"].asDouble, 0.001)
        dialog<DialogRedeemTheOnePointSuccessBinding>()

        // ann has stamps: after the summary, the stamps' confirmation pays for the book, with no second summary
        storePage("token-ann").buy(PromotionBook(101).apply { bookName = "River Town"; priceBaht = 120.0; promotionId = 701 })
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        dialog<unnamed.DialogPromotionSaleOutBinding>().confirmButton.performClick()
        dialog<PayWithMebCoinDialogBinding>().payButton.performClick()
        waitUntil { 101 in shelf("ann") }
    }

    @Test
    fun theOnePointsRedeemForTheBook() {
        val view = storePage("token-ann")
        view.buy(book(101, "River Town", 120.0).apply { theOnePoint = 400 })
        dialog<DialogSelectBuyBookBinding>().theOneButton.performClick()
        dialog<DialogBuyOrRedeemTheOneBinding>().redeemButton.performClick()
        dialog<DialogConfirmBuyWithTheOneBinding>().confirmButton.performClick()
        // The success dialog shows the points spent, and 1600 remain afterwards, so Ann started
        // with 2000.
        assertEquals("400 The 1 points", dialog<DialogRedeemTheOnePointSuccessBinding>().pointText.text.toString())
        assertTrue(101 in shelf("ann"))
        assertEquals(1600, state.getAsJsonObject("the1_points")["ann"].asInt)
    }

    @Test
    fun aFlexiblePriceUnderTheBookPriceCannotBeConfirmedAndAHigherOneIsPaid() {
        val view = storePage("token-ann")
        val book = book(102, "Night Rain", 99.0).apply { flexiblePricingEnable = true }
        view.buy(book)
        val flexible = dialog<DialogPayFlexiblePriceBinding>()
        flexible.inputPrice.requestFocus()
        // 50 is below the 99 baht price, so confirming stays disabled and buyingPrice keeps the
        // book's price.
        flexible.inputPrice.setText("50")
        idle()
        assertFalse(flexible.confirmFlexible.isEnabled)
        assertEquals(99.0, book.buyingPrice, 0.001)
        // 150 is above the price, so confirming is enabled, and the book is bought at 150.
        flexible.inputPrice.setText("150")
        idle()
        assertTrue(flexible.confirmFlexible.isEnabled)
        flexible.confirmFlexible.performClick()
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        // ann has stamps: the confirmation shows what they pay, up to the server's 30 percent
        val pay = dialog<PayWithMebCoinDialogBinding>()
        // 30 percent of 150 gives the 45 stamps shown.
        assertEquals("Stamps used: 45 of 150", pay.stampText.text.toString())
        pay.payButton.performClick()
        waitUntil { 102 in shelf("ann") }
        // The coins cover the rest: 150 - 45 = 105 taken from Ann's 1000.
        assertEquals(1000.0 - (150 - 45), state.getAsJsonObject("coins")["ann"].asDouble, 0.001)
    }

    @Test
    fun cashCheckoutOpensTheServersCheckoutPageInTheWebView() {
        val view = storePage("token-ben")
        view.buy(book(101, "River Town", 120.0))
        dialog<DialogSelectBuyBookBinding>().checkoutButton.performClick()
        var page: WebViewFragment? = null
        waitUntil {
            page = (unnamed.DeviceUtils.currentActivity() as MainActivity).supportFragmentManager.all().filterIsInstance<WebViewFragment>().firstOrNull()
            page != null
        }
        idle()
        val url = org.robolectric.Shadows.shadowOf(page!!.view!!.findViewById<android.webkit.WebView>(com.belroto.meb.R.id.webView)).lastLoadedUrl
        // The web view must load the server's checkout page for this order.
        assertTrue(url, url.startsWith(serverRule.server.url + "/checkout?order="))
        // The book is not on the shelf until the order is paid.
        assertFalse(101 in shelf("ben"))
        // Requesting the pay address for the same order query pays outside the app, and the book
        // then reaches the shelf.
        java.net.URL(url.replace("/checkout?", "/checkout/pay?")).readText()
        assertTrue(101 in shelf("ben"))
    }

    @Test
    fun aGiftCodesBundleBringsItsBooksUnpaidAndTheCodeServesOnce() {
        var loggedIn = false
        // The failure callback ignores errors, so a refused login shows only as a timed-out wait.
        Session.current().login("reader", "reader123", unnamed.AppHelper.getEncDeviceUuid(), { loggedIn = true }) { _, _, _ -> }
        waitUntil { loggedIn }
        val giftCode = unnamed.GiftCodeViewModel().apply { code.set("NOVEL30") }
        com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenterDelegate().onClickSubmitGiftCode(giftCode)
        waitUntil { giftCode.message.get() == "Your Novel package is ready." }

        val view = storePage(Session.current().token!!)
        // The book's category matches the redeemed Novel package, so it lands on the shelf with no
        // dialog choice and the coins stay at 500.
        view.buy(book(101, "River Town", 120.0).apply { categoryName = "Novel" })
        waitUntil { 101 in shelf("reader") }
        dialog<unnamed.DialogGetSampleBookBinding>()
        assertEquals(500.0, state.getAsJsonObject("coins")["reader"].asDouble, 0.001)

        // The message is cleared so the wait below sees the message from the second submission.
        giftCode.message.set("")
        com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenterDelegate().onClickSubmitGiftCode(giftCode)
        waitUntil { giftCode.message.get() == "This code has already been used." }
    }

    @Test
    fun theCartPageListsTheCartWithItsStampsAndChecksItOut() {
        val view = storePage("token-ann")
        view.buy(book(101, "River Town", 120.0))
        // The first book stays in the cart and the buy dialog closes, so a second book can be
        // added.
        dialog<DialogSelectBuyBookBinding>().continueShoppingButton.performClick()
        view.buy(book(103, "Cat Patrol 1", 65.0))
        dialog<DialogSelectBuyBookBinding>().showCartButton.performClick()

        // The cart opens in a new MainActivity, built here from the intent the button started.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(currentActivity()).nextStartedActivity).setup().get()
        var cart: com.belroto.meb.store.mycart.MyCartFragment? = null
        waitUntil {
            cart = activity.supportFragmentManager.all().filterIsInstance<com.belroto.meb.store.mycart.MyCartFragment>().firstOrNull()
            cart?.view != null
        }
        val recyclerView = cart!!.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(com.belroto.meb.R.id.recyclerView)
        val total = cart!!.view!!.findViewById<android.widget.TextView>(com.belroto.meb.R.id.totalText)
        // two books, then the stamps of their two publisher groups (30 percent of each price)
        waitUntil { recyclerView.adapter!!.itemCount == 4 }
        val stamps = (recyclerView.adapter as com.belroto.meb.view.BindableRecyclerViewAdapter).items.filterIsInstance<unnamed.StampBenefitItem>()
        // 30 percent of 120 is 36 and of 65 is 19.5, which is shown as 19.
        assertEquals(listOf(36, 19), stamps.map { it.stampByBook!!.stampAmount })
        // 120 + 65 = 185.
        assertEquals("Total 185.00 Baht", total.text.toString())

        cart!!.view!!.findViewById<android.view.View>(com.belroto.meb.R.id.checkoutButton).performClick()
        // Checking out the cart opens the usual buy dialog with the cart total.
        assertEquals("Total 185.00 Baht", dialog<DialogSelectBuyBookBinding>().priceText.text.toString())
    }

    @Test
    fun orderFailuresShowTheirMessages() {
        // The server does not accept token-gone, so paying brings up the "Not Login" dialog.
        val tab = storeTab("token-gone")
        tab.buy(book(103, "Cat Patrol 1", 65.0))
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == "Not Login" }
        // its Login goes to the login
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("com.belroto.meb.AskbookandroidActivity", shadowOf(currentActivity()).nextStartedActivity.component!!.className)

        val ann = storePage("token-ann")
        // Promotion 805 has ended, so the coin payment shows the sale-out summary and nothing is
        // bought.
        ann.buy(PromotionBook(105).apply { bookName = "Home Monthly 5"; priceBaht = 50.0; promotionId = 805 })
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        // the promotion ended: its books at their price now, to buy or leave
        dialog<unnamed.DialogPromotionSaleOutBinding>()
        assertFalse(105 in shelf("ann"))

        // Ann already owns Cat Patrol 2, so buying Cat Patrol 1 first shows the similar-book
        // dialog and leaves the shelf unchanged.
        ann.buy(book(103, "Cat Patrol 1", 65.0))
        dialog<DialogSelectBuyBookBinding>().payWithCoinButton.performClick()
        // ann has Cat Patrol 2: a book of a similar name asks first
        dialog<unnamed.DialogSimilarBookBinding>()
        assertFalse(103 in shelf("ann"))
    }
}
