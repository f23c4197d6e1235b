package unnamed

import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.Listable

/**
 * The choice of how to pay for books: cash checkout, coins (when the wallet is open) and The 1
 * points (when the books have a points price and [flagOne] allows it).
 */
class SelectBuyBookItem(
    val books: List<Book2>,
    val buyTheOne: Boolean,
    val walletOk: Boolean,
    val alreadyBuyMeb: Boolean,
    val fastAudio: String?,
    val flagOne: Boolean?
) {
    /**
     * A promotion book's price counts when it has one, otherwise the buying price: 100 plus a
     * promotion price of 59 totals 159.
     */
    val totalPrice: Double = books.sumOf { (it as? PromotionBook)?.promotionPriceBaht ?: it.buyingPrice }
    val priceText: String = ResourceStrings.getString(R.string.total_price_text, totalPrice)
    /**
     * A null flag counts as false, so The 1 is shown only when flagOne is exactly true.
     */
    val showTheOne: Boolean = buyTheOne && flagOne == true
    /**
     * Exact comparison: only books that all cost 0.0 make the order free.
     */
    val isBookFree: Boolean = totalPrice == 0.0
}

/** The buffet plans to choose from. */
class BuffetBuyItem(val adapter: BindableRecyclerViewAdapter)

/** A buffet (read-all membership) plan and its prices. */
class BuffetItem(val buffetId: Int, val name: String, val priceBaht: Double, val theOnePoint: Int) : Listable {
    override fun getLayoutId() = R.layout.recyclerview_buffet_button_with_the_one_point
}

/**
 * Another name for the same class; both can be used interchangeably.
 */
typealias BuffetItemViewModel = BuffetItem

/** Buy [book] with cash, or redeem The 1 points for it. */
class BuyOrRedeemItem(val book: Book2)

class ConfirmBuyTheOneItem(val book: Book2, val point: Int) {
    val pointText: String = ResourceStrings.getString(R.string.book_the_one_point, point)
}

class RedeemSuccessItem(val point: Int) {
    val pointText: String = ResourceStrings.getString(R.string.book_the_one_point, point)
}

class TransactionFailureItem(val message: String)

/** The message after a book came to the shelf, with the ways to go on. */
class GetSampleItem(
    val canOpenBook: Boolean,
    val message: String,
    val openText: String,
    val shelfText: String,
    val shoppingText: String,
    val flagOne: Boolean?
)

/** A book's subscription package: its plans, each a number of issues at a price. */
class Subscription(val subsId: Int, val name: String, private val plans: List<SubscriptionOffer>) {
    fun plans(): List<SubscriptionOffer> = plans
}

/** One plan of a subscription, as the row that buys it shows it. */
class SubscriptionOffer(private val book: Book2, private val subscription: Subscription, private val issueCount: Int, val priceBaht: Double, val theOnePoint: Int) : Listable {
    /**
     * Returns the Book2 itself, not a number.
     */
    fun getBookId(): Book2 = book
    /**
     * Returns the Subscription itself, not a number.
     */
    fun getSubscriptionId(): Subscription = subscription
    fun getIssueCount(): Int = issueCount
    val issueNumber: String get() = issueCount.toString()
    val subtitleText: String get() = subscription.name
    /**
     * Whole baht in US digits, with Java's rounding of halves upward: 129.0 shows "฿129" and 89.5
     * shows "฿90".
     */
    val cashPriceText: String get() = "฿" + String.format(java.util.Locale.US, "%.0f", priceBaht)
    val pointPrice: String get() = theOnePoint.toString()
    override fun getLayoutId() = R.layout.recyclerview_item_subscribe_the_one
}

class SubscribeItem(val book: Book2, val subscription: Subscription, val adapter: BindableRecyclerViewAdapter, val removeCart: Boolean)

class SubscribeTheOneItem(val book: Book2, val subscription: Subscription, val adapter: BindableRecyclerViewAdapter, val removeCart: Boolean)

/** The rows of the subscription dialog: one per plan. */
object SubscribeRows {
    /**
     * Each plan is its own row, in the given order; SubscriptionOffer is already Listable, so no
     * wrapping is needed.
     */
    fun create(plans: List<SubscriptionOffer>, book: Book2, subscription: Subscription): List<Listable> = plans
}

object SubscribeTheOneRows {
    fun create(plans: List<SubscriptionOffer>, book: Book2, subscription: Subscription): List<Listable> = plans
}

/** A book already on the shelf under a name like that of the book being bought. */
class SimilarBookItem(val similar: OrderFailSimilarBook) : Listable {
    /**
     * An absent book or name shows as an empty string, never null.
     */
    val requestName: String get() = similar.request_book?.book_name.orEmpty()
    val similarName: String get() = similar.similar_book?.book_name.orEmpty()
    override fun getLayoutId() = R.layout.dialog_similar_book_page
}

class SimilarBookViewModel(val items: List<SimilarBookItem>) {
    /**
     * Starts on the first page of the similar books.
     */
    val pageIndex = ObservableInt(0)
    val adapter = BindableRecyclerViewAdapter(items)
}

interface SimilarBookDialogCallback {
    fun onConfirmClicked(viewModel: SimilarBookViewModel)
    fun onCancelClicked(viewModel: SimilarBookViewModel)
    fun onPreviousClicked(viewModel: SimilarBookViewModel)
    fun onNextClicked(viewModel: SimilarBookViewModel)
    val pageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener
}

/** A book whose promotion ended, with its price now. */
class PromotionEndedItem(val book: com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailPromotionEnded) :
    com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback {
    /**
     * A missing current price shows as 0.
     */
    val priceText: String get() = ResourceStrings.getString(R.string.baht_price, book.book_baht_price ?: 0.0)
    override fun getLayoutId() = R.layout.recyclerview_item_promotion_ended
    /**
     * Rows are the same item when their book ids match.
     */
    override fun areItemsTheSame(item: com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback) = (item as? PromotionEndedItem)?.book?.book_id == book.book_id
    /**
     * Contents compare like items, so a new price for the same book is not redrawn by the diff.
     */
    override fun areContentsTheSame(item: com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback) = areItemsTheSame(item)
}

/** The code the user enters in the gift-code dialog, and the answer to it. */
class GiftCodeViewModel {
    /**
     * All start empty or false rather than null, so bindings read them before any input.
     */
    val code = androidx.databinding.ObservableField("")
    val message = androidx.databinding.ObservableField("")
    val isLoading = androidx.databinding.ObservableBoolean(false)
}

/** The user's bundle: the kinds of book it covers, and its name. */
class BundleInfo(val bundleTypes: List<String>?, val bookTypeName: String?)

/**
 * A fun interface so Kotlin callers can pass a lambda.
 */
fun interface DismissCallback {
    fun onDismiss()
}
