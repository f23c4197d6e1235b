/*
 * Holds the models for the stamp-benefit call. Request carries the token, the book ids and
 * per-book flexible prices, and METHOD names the remote method. Failure lists the outcomes the API
 * wrapper can resume with. Data holds the stamp totals together with per-book entries.
 */
package com.belroto.meb.dataaccess.webservice.privilege.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import unnamed.JsonField

class UserCheckStampBenefitAmountByBookIdList {

	class Request(
		val token: String,
		val book_id_list: List<Int>,
		val flexible_price_list: List<FlexiblePriceData>
	) : BaseRequest() {
		class FlexiblePriceData(
			val book_id: Int,
			val flexible_price: Int
		)
	}

	companion object {
		const val METHOD = "userCheckStampBenefitAmountByBookIdList"
	}

	sealed class Failure {
		class Unknown(val errorCode: Int, val description: String) : Failure()

		class GsonError(val api: String, val method: String) : Failure()

		object SuccessWithNoData : Failure()

		object ConnectionTimeOut : Failure()

		object InvalidToken : Failure()
	}

	class Data(
		val stamp_amount: Int?,
		val stamp_publisher: Int?,
		val stamp_max_percent_use: String?,
		val stamp_by_book: List<StampByBook>?
	)

	/**
	 * bookId is a String, unlike the Int ids in Request, so one merged entry can hold comma-joined
	 * ids.
	 */
	class StampByBook(
		@field:JsonField("book_id") val bookId: String?,
		@field:JsonField("stamp_amount") val stampAmount: Int?,
		@field:JsonField("publisher_group_name") val publisherGroupName: String?,
	)

	class StampByPublisherGroup(
		@field:JsonField("stamp_amount") val stampAmount: Int?,
		@field:JsonField("publisher_group_name") val publisherGroupName: String?
	)
}
