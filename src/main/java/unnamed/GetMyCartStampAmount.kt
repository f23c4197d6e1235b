/*
 * Asks the privilege web service how many stamps a cart's books can use and folds the answer into
 * either a StampAmountSummary or a typed StampAmountFailure. Returned data takes precedence;
 * otherwise the failure is mapped case by case, and an empty-data response counts as a zero
 * summary.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.privilege.MebPrivilegeAPI
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.dataaccess.webservice.privilege.model.getFlexiblePriceData
import com.belroto.meb.dataaccess.webservice.privilege.model.groupingSamePublisherStampData

class GetMyCartStampAmount {

    suspend fun execute(token: String, books: List<Book>): Result<StampAmountFailure, StampAmountSummary> {
        // An empty cart returns the default summary (zeros and an empty list) without a network
        // call.
        if (books.isEmpty()) return StampAmountSummary().asSuccess()

        // Ids are sent for every book, but price data only for books where getFlexiblePriceData is
        // non-null, so the two lists can differ in length.
        val response = MebPrivilegeAPI.userCheckStampBenefitAmountByBookIdList(
            token,
            books.map { it.bookId },
            books.mapNotNull { it.getFlexiblePriceData() }
        )

        val failure = response.failure
        val data = response.success
        val summary = if (data != null) {
            StampAmountSummary(
                stampAmount = data.stamp_amount.toIntOrDefault(),
                maxPercentUse = data.stamp_max_percent_use,
                publisherStampAmount = data.stamp_publisher.toIntOrDefault(),
                stampsByBook = data.stamp_by_book.nonNullList().groupingSamePublisherStampData()
            ).asSuccess()
        } else {
            // Any failure not matched below, including null when data is also null, becomes
            // NoDataFailure.
            when {
                // SuccessWithNoData counts as success: the caller gets a zero summary, the same as
                // for an empty cart.
                failure == UserCheckStampBenefitAmountByBookIdList.Failure.SuccessWithNoData -> {
                    StampAmountSummary().asSuccess()
                }

                failure == UserCheckStampBenefitAmountByBookIdList.Failure.InvalidToken -> {
                    StampAmountFailure.InvalidTokenFailure.asFailure()
                }

                failure is UserCheckStampBenefitAmountByBookIdList.Failure.GsonError -> {
                    StampAmountFailure.GsonErrorFailure(
                        failure.api,
                        failure.method
                    ).asFailure()
                }

                failure is UserCheckStampBenefitAmountByBookIdList.Failure.Unknown -> {
                    StampAmountFailure.UnknownFailure(
                        failure.errorCode,
                        failure.description
                    ).asFailure()
                }

                else -> StampAmountFailure.NoDataFailure.asFailure()
            }
        }
        return summary
    }

    class StampAmountSummary(
        val stampAmount: Int = 0,
        val maxPercentUse: String? = null,
        val publisherStampAmount: Int = 0,
        val stampsByBook: List<UserCheckStampBenefitAmountByBookIdList.StampByBook> = listOf()
    )

    sealed class StampAmountFailure {
        object InvalidTokenFailure : StampAmountFailure()

        object NoDataFailure : StampAmountFailure()

        /**
         * Constructor arguments here and in UnknownFailure have no val, so they are not kept as
         * properties; callers can tell these failures apart only by type.
         */
        class GsonErrorFailure(
            api: String,
            method: String
        ) : StampAmountFailure()

        class UnknownFailure(
            errorCode: Int,
            description: String
        ) : StampAmountFailure()
    }
}
