/*
 * Models the pre-checkout detail call: a Request carries the token, the orders and three integer
 * flags, and a Data payload returns coin and order amounts, stamp allowances and lists of orders
 * that failed. A numeric result code is first turned into an ErrorCode by fromValue, then
 * mapFromErrorCode turns that into a Fail. Only the similar-book and promotion-ended failures read
 * lists from Data. Codes that match no constant become Unknown, which keeps the raw number.
 */
package com.belroto.meb.dataaccess.webservice.store.model.order

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.BuyOrder
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailPromotionEnded
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook
import java.util.Date
import com.google.gson.annotations.SerializedName

class UserRequestPreCheckOutDetail {

    class Request(
        val token: String,
        val order: List<BuyOrder>,
        val need_response_redirect: Int,
        val ignore_have_some_book_in_package: Int,
        val ignore_similar_book: Int
    ) : BaseRequest()

    /**
     * Every field is nullable, so readers must handle absent values. Fields without SerializedName
     * are bound by their own snake_case names, while the annotated ones map stamp keys onto
     * camelCase properties.
     */
    class Data(
        val coin_amount_balance: Double?,
        val order_amount: Double?,
        val order_detail_list: List<OrderItem>?,
        val stamp_max_percent_use: Int?,
        @field:SerializedName("stamp_max_amount_use") val mebStampMaxAmountUse: Int?,
        val stamp_amount_deposit: Int?,
        val stamp_amount_deposit_publisher: Int?,
        @field:SerializedName("stamp_amount_balance") val mebStampAmountBalance: Int?,
        val stamp_max_amount_all: Int?,
        val stamp_list: List<StampDetail>?,
        val stamp_will_expire_list: List<StampExpireDetail>?,
        val stamp_max_amount_use_publisher_list: List<PublisherStampDetail>?,
        val order_fail_similar: List<OrderFailSimilarBook>?,
        val order_fail_out_of_quota: List<OrderFailPromotionEnded>?
    ) {

        class OrderItem(val item_id: Int?, val item_type: String?, val item_name: String, val series_id: Int?, val series_name: String?)

        /**
         * The wire key stamp_amount is read into stampAmountBalance, so the property name does not
         * match its key.
         */
        class StampDetail(@field:SerializedName("stamp_description_id") val stampDescriptionId: String?, @field:SerializedName("my_stamps_id") val myStampsId: Int?, @field:SerializedName("stamp_amount") val stampAmountBalance: Int?,
                          @field:SerializedName("expire_date") val expireDate: Date?)

        class PublisherStampDetail(@field:SerializedName("publisher_group_id") val publishersGroupId: Int?, @field:SerializedName("publisher_group_name") val publishersGroupName: String?,
                                   @field:SerializedName("stamp_amount_balance") val stampAmountBalance: Int?, @field:SerializedName("stamp_max_amount_use") val stampMaxAmountUse: Int?)

        class StampExpireDetail(@field:SerializedName("stamp_amount_balance") val stampAmountBalance: Int?, @field:SerializedName("expire_date") val expireDate: Date?)
    }

    /**
     * The codes are not contiguous. Lookup goes by value, so the order of the constants does not
     * matter, but a duplicated value would always resolve to the first constant that has it.
     */
    enum class ErrorCode(val value: Int) {
        SuccessWithNoData(0),
        NotFoundBookIdOrPackageId(4),
        InvalidToken(12),
        PromoCodeAlreadyUsed(13),
        NotFoundBook(14),
        NotFoundSubscriptionPackage(16),
        NotFoundBuffet(18),
        NeedVerifyIdCard(19),
        NotFoundBook2(22), // mapped to the same failure as NotFoundBook
        HaveSimilarBookNameInShelf(23),
        AlreadyHaveSomeInPackage(27),
        PromotionEnded(35),
        InternetFail(-1),
        NoInternet(-7),
        Unknown(99);

        companion object {
            fun fromValue(value: Int): ErrorCode {
                // This is a linear scan over all constants: 23 gives HaveSimilarBookNameInShelf,
                // while 5 matches nothing and falls back to Unknown, as 99 also does.
                return values().firstOrNull { it.value == value } ?: Unknown
            }
        }
    }

    /**
     * Failures that carry only a code are singleton objects, and those that carry server lists or
     * the raw code are classes. Code 0 also yields a Fail, SuccessWithNoData.
     */
    sealed class Fail {
        object SuccessWithNoData: Fail()
        object PromoCodeAlreadyUsed : Fail()
        object NotFoundBook : Fail()
        object NotFoundBookIdOrPackageId : Fail()
        object InvalidToken : Fail()
        object NotFoundSubscriptionPackage : Fail()
        object NotFoundBuffet : Fail()
        object InternetFail : Fail()
        object NeedVerifyIdCard : Fail()
        object AlreadyHaveSomeInPackage: Fail()
        class HaveSimilarBookNameInShelf(val similarBookList: List<OrderFailSimilarBook>): Fail()
        class PromotionEnded(val promotionEndedBookList: List<OrderFailPromotionEnded>): Fail()
        class Unknown(val code: Int) : Fail()




        companion object {
            /**
             * The when is exhaustive over ErrorCode, so adding a constant requires a branch here.
             * Data may be null, since only two branches read it.
             */
            fun mapFromErrorCode(code: Int, data:Data?): Fail {
                return when (ErrorCode.fromValue(code)) {
                    ErrorCode.SuccessWithNoData ->  {SuccessWithNoData}
                    ErrorCode.PromoCodeAlreadyUsed -> {PromoCodeAlreadyUsed}
                    ErrorCode.NotFoundBook -> {NotFoundBook}
                    ErrorCode.NotFoundBookIdOrPackageId -> {NotFoundBookIdOrPackageId}
                    ErrorCode.NotFoundBook2 -> {NotFoundBook}
                    ErrorCode.InvalidToken -> {InvalidToken}
                    ErrorCode.NotFoundSubscriptionPackage -> {NotFoundSubscriptionPackage}
                    ErrorCode.NotFoundBuffet -> {NotFoundBuffet}
                    // Codes -1 and -7 collapse into one InternetFail, so callers cannot tell them
                    // apart.
                    ErrorCode.InternetFail, ErrorCode.NoInternet -> {InternetFail}
                    ErrorCode.NeedVerifyIdCard -> {NeedVerifyIdCard}
                    ErrorCode.AlreadyHaveSomeInPackage -> {AlreadyHaveSomeInPackage}
                    ErrorCode.HaveSimilarBookNameInShelf -> {
                        // A null Data or a missing list gives an empty list rather than null, so
                        // code 23 with no data yields HaveSimilarBookNameInShelf with an empty
                        // list.
                        HaveSimilarBookNameInShelf(data?.order_fail_similar.orEmpty())
                    }
                    ErrorCode.PromotionEnded -> {
                        PromotionEnded(data?.order_fail_out_of_quota.orEmpty())
                    }
                    // The raw code is kept, not the enum's 99, so an input of 5 yields Unknown(5).
                    ErrorCode.Unknown -> Unknown(code)
                }
            }
        }
    }

    companion object {
        const val METHOD = "userRequestPreCheckOutDetail"
    }
}
