/*
 * Models one purchase call: a Request with a token, BuyOrder entries, integer options and optional
 * stamp usage, and a Response with a status, an optional redirect and optional Data. A numeric
 * code is resolved to an ErrorCode by fromValue, then turned into a Fail by mapFromErrorCode,
 * which attaches the failed-order lists from Data where a case carries them.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.Status
import unnamed.orDefault

class RequestBuyBookAndSubscriptionViaMebCoin {
    /**
     * Only the two stamp fields are nullable, so a request can be built without stamp usage.
     */
    data class Request(
        val token: String,
        val order: List<BuyOrder>,
        val need_response_redirect: Int,
        val ignore_have_some_book_in_package: Int,
        val ignore_similar_book: Int,
        val stamp_amount_withdraw: Int?,
        val stamp_amount_use_list: List<UsePublisherStampDetail>?
    ) : BaseRequest()

    class UsePublisherStampDetail(
        val stamp_owner: String?,
        val amount: Int?
    )

    data class Response(
        val status: Status,
        val redirect: String?,
        val data: Data?
    )

    class Data(
        val order_fail_similar: List<OrderFailSimilarBook>?,
        val order_fail_out_of_quota: List<OrderFailPromotionEnded>?
    )

    /**
     * Each constant wraps an integer code; the pairs 14/22 and -1/-7 each collapse into one Fail
     * case later.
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
        NotFoundBook2(22),
        HaveSimilarBookNameInShelf(23),
        AlreadyHaveSomeInPackage(27),
        PromotionEnded(35),
        InternetFail(-1),
        NoInternet(-7),
        Unknown(99);

        companion object {
            /**
             * Linear scan over all entries; any unlisted code falls through to Unknown, e.g. 5
             * gives Unknown while 23 gives HaveSimilarBookNameInShelf.
             */
            fun fromValue(value: Int): ErrorCode {
                for (e in ErrorCode.entries.toTypedArray()) {
                    if (value == e.value) {
                        return e
                    }
                }
                return Unknown
            }
        }
    }

    /**
     * Code 0 also yields a Fail, namely SuccessWithNoData.
     */
    sealed class Fail {
        object SuccessWithNoData : Fail()
        object PromoCodeAlreadyUsed : Fail()
        object NotFoundBook : Fail()
        object NotFoundBookIdOrPackageId : Fail()
        object InvalidToken : Fail()
        object NotFoundSubscriptionPackage : Fail()
        object NotFoundBuffet : Fail()
        object InternetFail : Fail()
        object NeedVerifyIdCard : Fail()
        object AlreadyHaveSomeInPackage : Fail()
        class HaveSimilarBookNameInShelf(val similarBookList: List<OrderFailSimilarBook>) : Fail()
        class PromotionEnded(val promotionEndedBookList: List<OrderFailPromotionEnded>) : Fail()
        class Unknown(val code: Int) : Fail()

        companion object {
            /**
             * With no else branch, any new ErrorCode constant needs a branch here; Unknown keeps
             * the raw code, e.g. 5 becomes Unknown(5).
             */
            fun mapFromErrorCode(code: Int, data: Data?) = when (ErrorCode.fromValue(code)) {
                ErrorCode.SuccessWithNoData -> SuccessWithNoData
                ErrorCode.PromoCodeAlreadyUsed -> PromoCodeAlreadyUsed
                ErrorCode.NotFoundBook, ErrorCode.NotFoundBook2 -> NotFoundBook
                ErrorCode.NotFoundBookIdOrPackageId -> NotFoundBookIdOrPackageId
                ErrorCode.InvalidToken -> InvalidToken
                ErrorCode.NotFoundSubscriptionPackage -> NotFoundSubscriptionPackage
                ErrorCode.NotFoundBuffet -> NotFoundBuffet
                ErrorCode.InternetFail, ErrorCode.NoInternet -> InternetFail
                ErrorCode.NeedVerifyIdCard -> NeedVerifyIdCard
                ErrorCode.AlreadyHaveSomeInPackage -> AlreadyHaveSomeInPackage
                // If data is null, the safe call hands null to orDefault.
                ErrorCode.HaveSimilarBookNameInShelf -> HaveSimilarBookNameInShelf(data?.order_fail_similar.orDefault())
                ErrorCode.PromotionEnded -> PromotionEnded(data?.order_fail_out_of_quota.orDefault())
                ErrorCode.Unknown -> Unknown(code)
            }
        }
    }
}
