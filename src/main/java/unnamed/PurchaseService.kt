/*
 * Wraps the order API calls of the buy flow and turns each status-and-data answer into a Result
 * holding either a success value or a typed failure. PurchaseService covers the pre-checkout
 * check, stamp splitting, coin and The 1 payments and the cash checkout page. OrderRepository
 * places a coin order with per-publisher stamps and holds the cart and a gift bundle. Every
 * request reads the session token through token() and builds its order list through orders().
 * ignoredQuotaBooks must be set before preCheckOut or payWithCoin for those books to go out as
 * ignored-quota books.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.OrderAPI
import com.belroto.meb.dataaccess.webservice.store.OrderAPI.statusAndData
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.book.mapToBuyOrders
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import com.belroto.meb.view.dialog.stamp.UsedStampDetail
import com.belroto.meb.view.dialog.stamp.splitStampUse

/** What the check before a coin order found: the user's coins and stamps and the stamps the order may take. */
class PreCheckOutResult(
    val mebBalance: Double,
    val stampAmount: Int,
    val maxStampUse: Int,
    val maxAmountUse: Int,
    val stampWithdraw: Int,
    val totalPoints: Int,
    val publisherStampLimit: Int,
    val publisherStampDetails: List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>?,
    val orderAmount: Double
) {
    /**
     * NetworkError is chosen when the status error code is -1; any other failure becomes Reason,
     * mapped from the code and the answer's data.
     */
    sealed class PreCheckFail {
        object NetworkError : PreCheckFail()
        class Reason(val reason: UserRequestPreCheckOutDetail.Fail) : PreCheckFail()
    }
}

sealed class OrderResult {
    sealed class Fail {
        /** Nothing was left to order. */
        object Cancelled : Fail()
        class Reason(private val reason: RequestBuyBookAndSubscriptionViaMebCoin.Fail) : Fail() {
            fun reason() = reason
        }
    }
}

sealed class CreateOrderResult {
    class Success(val bookName: String) : CreateOrderResult()
}

/** The outcome of paying for books with coins or The 1 points. */
sealed class PayResult {
    /**
     * points is null after a coin payment, and may also be null after a The 1 purchase whose
     * answer has no points.
     */
    class Success(private val points: Int?) : PayResult() {
        fun points() = points
    }

    sealed class Fail : PayResult() {
        object Network : Fail()
        object PromoUsed : Fail()
        object NotEnoughCoin : Fail()
        /**
         * Holds the similar books that a failed coin payment returns; it is null after a The 1
         * failure.
         */
        class Items(private val items: List<OrderFailSimilarBook>?) : Fail() {
            fun items() = items
        }
        class Message(private val message: String) : Fail() {
            fun message() = message
        }
    }
}

/** The screen that shows a payment's outcome. */
interface PayView {
    fun showRewardPoints(points: Int)
    fun showNotEnough()
    fun showPayError(message: String)
}

typealias CartItem = SimilarBookItem

object ItemMapper {
    /**
     * Wraps each failed similar book in a SimilarBookItem, keeping their order.
     */
    fun toItems(items: List<OrderFailSimilarBook>): List<CartItem> = items.map { SimilarBookItem(it) }
}

/**
 * The token is read afresh on each call, so a changed session is picked up by the next request.
 */
private fun token() = Session.sessionHolder().token.orEmpty()

/**
 * Null books are dropped before mapping, and ignored-quota books are sent only by bookId. A null
 * ignoredQuota list counts as no books.
 */
private fun List<Book2?>.orders(promoCode: String, isPromotionCode: Boolean, ignoredQuota: List<Book2>? = null) =
    filterNotNull().mapToBuyOrders(promoCode, isPromotionCode, ignoredQuota.orEmpty().map { it.bookId })

/** The calls of the buy flow: the check before an order, stamps, coin and The 1 payments. */
class PurchaseService {
    /** The books of an ended promotion that the user chose to buy at their price now: coin orders send them as ignored-quota books. */
    var ignoredQuotaBooks: List<Book2> = emptyList()

    suspend fun preCheckOut(
        books: List<Book2?>,
        promoCode: String,
        isPromotionCode: Boolean,
        ignoreHaveSomeInPackage: Boolean,
        ignoreSimilarBook: Boolean,
        stampIdList: List<String>?
    ): Result<PreCheckOutResult.PreCheckFail, PreCheckOutResult> {
        val (status, data) = OrderAPI.userRequestPreCheckOutDetail(
            UserRequestPreCheckOutDetail.Request(token(), books.orders(promoCode, isPromotionCode, ignoredQuotaBooks), 0,
                ignoreHaveSomeInPackage.toFlag(), ignoreSimilarBook.toFlag())
        ).statusAndData()
        // A call fails when its status is unsuccessful or it returned no data. An error code of -1
        // means a network failure.
        if (!status.success || data == null) {
            return if (status.errorCode == -1) PreCheckOutResult.PreCheckFail.NetworkError.asFailure()
            else PreCheckOutResult.PreCheckFail.Reason(UserRequestPreCheckOutDetail.Fail.mapFromErrorCode(status.errorCode, data)).asFailure()
        }
        // The usable stamps are the MEB stamp balance plus the publishers' deposited stamps, with
        // each missing field replaced by orDefault. For example, 50 + 20 = 70 stamps with a
        // maximum of 60 gives stampWithdraw = min(70, 60) = 60.
        val stamps = data.mebStampAmountBalance.orDefault() + data.stamp_amount_deposit_publisher.orDefault()
        val maxUse = data.stamp_max_amount_all.orDefault()
        // stamp_max_amount_all fills both maxStampUse and publisherStampLimit, and
        // stamp_max_percent_use fills totalPoints. A missing coin balance or order amount becomes
        // 0.0.
        return PreCheckOutResult(data.coin_amount_balance ?: 0.0, stamps, maxUse, data.mebStampMaxAmountUse.orDefault(),
            minOf(stamps, maxUse), data.stamp_max_percent_use.orDefault(), maxUse, data.stamp_max_amount_use_publisher_list,
            data.order_amount ?: 0.0).asSuccess()
    }

    /** How [withdraw] stamps split over the publishers' stamps and the MEB stamps. */
    fun calculateStampUse(withdraw: Int, maxAll: Int, mebMax: Int, publishers: List<UsedStampDetail>?): Result<Nothing, StampUse> =
        splitStampUse(withdraw, maxAll, mebMax, publishers).let { StampUse(it.first, it.second) }.asSuccess()

    // The stamps taken in total, and how they are spread over the publishers.
    class StampUse(val usedStamp: Int, val usedStampDetails: List<UsedStampDetail>)

    /** Pays for [books] with coins, taking [stampWithdraw] stamps off the price. */
    suspend fun payWithCoin(books: List<Book2?>, promoCode: String?, ignoreHaveSomeInPackage: Boolean, ignoreSimilarBook: Boolean, stampWithdraw: Int): Result<PayResult.Fail, PayResult.Success> {
        // A null promoCode is sent as an empty code and is not treated as a promotion code; any
        // non-null code is. No per-publisher stamp list is sent here.
        val (status, data) = OrderAPI.requestBuyBookAndSubscriptionViaMebCoin(
            RequestBuyBookAndSubscriptionViaMebCoin.Request(token(), books.orders(promoCode.orEmpty(), promoCode != null, ignoredQuotaBooks), 0,
                ignoreHaveSomeInPackage.toFlag(), ignoreSimilarBook.toFlag(), stampWithdraw, null)
        ).statusAndData()
        // A successful coin payment carries no points. On failure, the answer's similar books feed
        // payFail.
        return if (status.success) PayResult.Success(null).asSuccess() else payFail(status.errorCode, status.description, data?.order_fail_similar).asFailure()
    }

    /** Buys [books] with The 1 points ([isRedeem] false) or redeems points for them. */
    suspend fun redeemWithTheOnePoint(books: List<Book>, isRedeem: Boolean): Result<PayResult.Fail, PayResult.Success> {
        // Sends only the books' ids, with isRedeem turned into the API's flag.
        val (status, data) = OrderAPI.userBuyBookWithTheOnePoint(OrderAPI.RedeemRequest(token(), books.map { it.bookId }, isRedeem.toFlag())).statusAndData()
        return if (status.success) PayResult.Success(data?.points).asSuccess() else payFail(status.errorCode, status.description, null).asFailure()
    }

    // Maps a failed call's code to a typed failure. For example, SIMILAR_BOOK (23) with a list
    // gives Items(list); an unlisted code such as 99 gives Message with the server's description.
    private fun payFail(code: Int, description: String, similar: List<OrderFailSimilarBook>?): PayResult.Fail = when (code) {
        -1 -> PayResult.Fail.Network
        PROMO_USED -> PayResult.Fail.PromoUsed
        NOT_ENOUGH_COIN -> PayResult.Fail.NotEnoughCoin
        SIMILAR_BOOK -> PayResult.Fail.Items(similar)
        else -> PayResult.Fail.Message(description)
    }

    /** The checkout page where [books] are paid in cash; null when the server gave none. */
    suspend fun checkOutPage(books: List<Book2>): String? =
        OrderAPI.userRequestCheckOutPage(OrderAPI.CheckoutRequest(token(), books.orders("", false))).statusAndData().second?.checkout_url

    // These are the server error codes that payFail turns into their own failures.
    companion object {
        const val PROMO_USED = 13
        const val NOT_ENOUGH_COIN = 15
        const val SIMILAR_BOOK = 23
    }
}

/** Orders of the signed-in user, and the bundle a gift code gave. */
class OrderRepository {
    /**
     * Kept until clear() is called.
     */
    var bundle: BundleInfo? = null

    /** The books the user put in the cart. */
    val cartBooks = mutableListOf<Book2>()

    /** The user left: the cart and the bundle go with them. */
    fun clear() {
        bundle = null
        cartBooks.clear()
    }

    fun bundleInfo(): BundleInfo? = bundle

    suspend fun createOrder(
        books: List<Book2>,
        promoCode: String,
        isPromotionCode: Boolean,
        ignoreHaveSomeInPackage: Boolean,
        ignoreSimilarBook: Boolean,
        ignoredQuotaBooks: List<Book2>?,
        stampWithdraw: Int,
        stampUseList: List<UsedStampDetail>?
    ): Result<OrderResult.Fail, CreateOrderResult.Success> {
        // An empty order ends here as Cancelled, without a server call.
        if (books.isEmpty()) return OrderResult.Fail.Cancelled.asFailure()
        // Each publisher's stamp use is sent as its group id in string form and the amount its
        // used field holds when the order is placed.
        val (status, data) = OrderAPI.requestBuyBookAndSubscriptionViaMebCoin(
            RequestBuyBookAndSubscriptionViaMebCoin.Request(token(), books.orders(promoCode, isPromotionCode, ignoredQuotaBooks), 0,
                ignoreHaveSomeInPackage.toFlag(), ignoreSimilarBook.toFlag(), stampWithdraw,
                stampUseList?.map { RequestBuyBookAndSubscriptionViaMebCoin.UsePublisherStampDetail(it.publisherGroupId.toString(), it.used.get()) })
        ).statusAndData()
        // On success the book names are joined with ", ", and a null name becomes empty, so "A"
        // and a null name give "A, ".
        return if (status.success) CreateOrderResult.Success(books.joinToString { it.bookName.orEmpty() }).asSuccess()
        else OrderResult.Fail.Reason(RequestBuyBookAndSubscriptionViaMebCoin.Fail.mapFromErrorCode(status.errorCode, data)).asFailure()
    }

    /**
     * Makes the same split as calculateStampUse but keeps the raw pair, which first() and second()
     * read.
     */
    fun useStamp(withdraw: Int, maxAll: Int, mebMax: Int, publishers: List<UsedStampDetail>?): Result<Nothing, StampSplit> =
        splitStampUse(withdraw, maxAll, mebMax, publishers).let { StampSplit(it) }.asSuccess()

    class StampSplit(private val split: Pair<Int, List<UsedStampDetail>>) {
        fun first() = split.first
        fun second() = split.second
    }
}
