/*
 * Shows the session repository's cart as CartBookItem rows with a total, then asks the server for
 * stamp benefits and appends them below the books. Removing a row edits the shared cart list and
 * redraws the page. Checkout passes a copy of the cart to BuyBookPresenter. That presenter's
 * BuyBookView is wired to this fragment in onCreateView, and its queue is paused from onPause
 * until the next onResume.
 */
package com.belroto.meb.store.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.Listable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.Book2
import unnamed.BindingInflater
import unnamed.GetMyCartStampAmount
import unnamed.NewmycartlayoutBinding
import unnamed.ResourceStrings
import unnamed.Session
import unnamed.StampBenefitItem

/** A book in the cart, at the price the user pays. */
class CartBookItem(val book: Book2) : Listable {
    val priceText: String get() = ResourceStrings.getString(R.string.baht_price, book.buyingPrice)
    override fun getLayoutId() = R.layout.newmycartrowlayout
}

class MyCartViewModel {
    val totalText = ObservableField("")
}

/**
 * The cart page (meb:my_cart_page): the books added to the cart, the stamps their publishers give,
 * the total, and the checkout, which runs the buy flow over the whole cart.
 */
class MyCartFragment : Fragment() {
    private val viewModel = MyCartViewModel()
    private val adapter = BindableRecyclerViewAdapter(emptyList(), this)
    private val buyBookView = BuyBookView()
    private val presenter = BuyBookPresenter(buyBookView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.newmycartlayout, container, false) as NewmycartlayoutBinding
        binding.setVariable(57, viewModel)
        binding.setVariable(30, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Both are set before the view is returned, so a checkout tap always finds the buy view
        // wired to this fragment and presenter.
        buyBookView.setFragment(this)
        buyBookView.setPresenter(presenter)
        show()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The buy view's queue runs only while the fragment is resumed.
        buyBookView.setQueuePaused(false)
    }

    override fun onPause() {
        // The queue is paused before super.onPause.
        buyBookView.setQueuePaused(true)
        super.onPause()
    }

    /**
     * Read afresh on every call, so each caller sees the current shared list, including books
     * removed here.
     */
    private fun cart() = Session.repository().cartBooks

    /** The cart's rows, then the stamps of each publisher group once the server tells them. */
    private fun show() {
        val rows = cart().map { CartBookItem(it) }
        adapter.updateItems(rows)
        // Sums buyingPrice over the cart; for example, books at 59 and 120 give a total of 179.
        viewModel.totalText.set(ResourceStrings.getString(R.string.total_price_text, cart().sumOf { it.buyingPrice }))
        // A snapshot, so the reply can be checked against the cart as it was when the request went
        // out.
        val books = cart().toList()
        GlobalScope.launch(Dispatchers.Main) {
            // If the cart no longer equals the snapshot when the reply arrives (say a book was
            // removed meanwhile), the stamps are dropped; the show() call made by that change
            // requests its own.
            GetMyCartStampAmount().execute(Session.sessionHolder().token.orEmpty(), books).onSuccess { summary ->
                if (books == cart()) adapter.updateItems(rows + summary.stampsByBook.map { StampBenefitItem(it) })
            }
        }
    }

    fun onClickRemove(item: CartBookItem) {
        // cart() returns the repository's list, so this removes the book for the whole session,
        // not just for this page.
        cart().remove(item.book)
        show()
    }

    fun onClickCheckout() {
        // A tap on an empty cart does nothing; otherwise the presenter gets a copy, so later edits
        // to the cart leave the list being bought unchanged.
        if (cart().isNotEmpty()) presenter.checkout(cart().toList())
    }
}
