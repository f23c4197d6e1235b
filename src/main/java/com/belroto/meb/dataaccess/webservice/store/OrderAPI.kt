package com.belroto.meb.dataaccess.webservice.store


import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import unnamed.BaseAPI

/** The store's order methods: the check before an order, the coin order, The 1 redeem, cash checkout. */
object OrderAPI : BaseAPI() {
    override fun getAPIName(): String = "Order"

    /**
     * The method name comes from UserRequestPreCheckOutDetail.METHOD, while the other calls here
     * name theirs inline.
     */
    suspend fun userRequestPreCheckOutDetail(request: UserRequestPreCheckOutDetail.Request) =
        callForAnswer<UserRequestPreCheckOutDetail.Data>(UserRequestPreCheckOutDetail.METHOD, request)

    suspend fun requestBuyBookAndSubscriptionViaMebCoin(request: RequestBuyBookAndSubscriptionViaMebCoin.Request) =
        callForAnswer<RequestBuyBookAndSubscriptionViaMebCoin.Data>("requestBuyBookAndSubscriptionViaMebCoin", request)

    /**
     * The token goes to BaseRequestWithToken, and is_redeem is sent as an Int.
     */
    class RedeemRequest(token: String, val book_id_list: List<Int>, val is_redeem: Int) : BaseRequestWithToken(token)

    /**
     * Both fields may be absent from the answer.
     */
    class RedeemData(val points: Int?, val book_name: String?)

    /** Buys the books with The 1 points, or redeems points for them. */
    suspend fun userBuyBookWithTheOnePoint(request: RedeemRequest) = callForAnswer<RedeemData>("userBuyBookWithTheOnePoint", request)

    /**
     * The token goes to BaseRequestWithToken, and the order list is sent as given.
     */
    class CheckoutRequest(token: String, val order: List<com.belroto.meb.dataaccess.webservice.store.model.book.BuyOrder>) : BaseRequestWithToken(token)

    class CheckoutData(val checkout_url: String?)

    /** Opens a cash checkout of the books: the checkout page's address. */
    suspend fun userRequestCheckOutPage(request: CheckoutRequest) = callForAnswer<CheckoutData>("userRequestCheckOutPage", request)

    /** The answer of a call, or its failure, as the status it came with. */
    fun <T> Result<Status, ResponseBody<T>>.statusAndData(): Pair<Status, T?> =
        success?.let { it.status to it.data } ?: (failure!! to null)

}
