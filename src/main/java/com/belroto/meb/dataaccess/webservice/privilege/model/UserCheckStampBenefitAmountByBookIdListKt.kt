/*
 * Helpers for the stamp-benefit call: one builds a flexible-price entry only for discounted books,
 * the other merges per-book stamp entries by publisher group.
 */
package com.belroto.meb.dataaccess.webservice.privilege.model

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.Book2

fun Book2.getFlexiblePriceData(): UserCheckStampBenefitAmountByBookIdList.Request.FlexiblePriceData? {
	return if (this.priceBaht != this.buyingPrice) {
		UserCheckStampBenefitAmountByBookIdList.Request.FlexiblePriceData(
			this.bookId,
			this.buyingPrice.toInt()
		)
	}
	else null
}
// Set of items to display
var items = mutableListOf<IBaseAdapterItemWithDiffCallback>()


/**
 * Null amounts count as 0, and a null group name forms its own group. Example: ("1",10,"A"),
 * ("2",5,"A") and ("3",7,"B") become ("2,1",15,"A") and ("3",7,"B").
 */
fun List<UserCheckStampBenefitAmountByBookIdList.StampByBook>.groupingSamePublisherStampData():
		List<UserCheckStampBenefitAmountByBookIdList.StampByBook> {
	val publisherStampGrouped =
		this.groupBy { it.publisherGroupName }.values.map { books ->
			books.reduce { acc, book ->
				UserCheckStampBenefitAmountByBookIdList.StampByBook(
					book.bookId + "," + acc.bookId,
					(acc.stampAmount ?: 0) + (book.stampAmount ?: 0),
					book.publisherGroupName
				)
			}
		}
	return publisherStampGrouped
}
