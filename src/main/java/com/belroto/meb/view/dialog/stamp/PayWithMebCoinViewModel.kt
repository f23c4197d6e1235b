package com.belroto.meb.view.dialog.stamp

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import com.belroto.meb.view.Listable
import unnamed.Book2

/**
 * The pay-with-coin confirmation: the books and their price, the user's coins and stamps, and how
 * many stamps go towards the price (one stamp pays one baht). Stamps are used while isCheckBox is on.
 */
class PayWithMebCoinViewModel(
    val mebBalance: Double,
    val userTotalStamp: Int,
    val bookName: String,
    val availableUseMaxStamp: Int,
    val stampMebMaxAmountUse: Int,
    val books: List<Book2?>,
    val promotionCode: String?,
    val isUseTicket: Boolean,
    val isUseMebCoin: Boolean,
    val stampIdList: List<String>?,
    val scannerString: String?,
    stampWithdraw: Int,
    val stampMaxPercentUse: String,
    val stampMaxAmountAll: Int,
    var stampAmountUsePublisherList: List<UsedStampDetail>?
) {
    /**
     * A missing book or price counts as 0.
     */
    val price: Double = books.sumOf { it?.buyingPrice ?: 0.0 }
    val stampAmountWithdraw = StampAmount(stampWithdraw)
    /**
     * Stamps start in use only if the user holds some.
     */
    val isCheckBox = ObservableBoolean(userTotalStamp > 0)
    /**
     * At the start, stampWithdraw is taken as given; updateStampAmountWithdraw caps later values
     * at availableUseMaxStamp.
     */
    val usedStamp = ObservableInt(if (isCheckBox.get()) stampWithdraw else 0)
    /**
     * One stamp per baht: a price of 120.0 with 30 stamps leaves 90.0 to pay in coins.
     */
    val coinToPay = ObservableField(price - usedStamp.get())

    fun updateStampAmountWithdraw(withdraw: Int, isCheck: Boolean = isCheckBox.get()) {
        stampAmountWithdraw.set(withdraw)
        // Withdraw 50 with availableUseMaxStamp 30 uses 30. Unchecked uses 0, while
        // stampAmountWithdraw still keeps 50.
        usedStamp.set(if (isCheck) minOf(withdraw, availableUseMaxStamp) else 0)
        coinToPay.set(price - usedStamp.get())
    }

    fun updateUseStampDetail(used: Int, details: List<UsedStampDetail>) {
        stampAmountUsePublisherList = details
        // used is taken as given. The details are replaced even when the box is unchecked.
        usedStamp.set(if (isCheckBox.get()) used else 0)
        coinToPay.set(price - usedStamp.get())
    }

    /** The stamps to take from the user with the order. */
    fun stampsToWithdraw(): Int = if (isCheckBox.get()) usedStamp.get() else 0
}

/** The stamps to withdraw, under the names the coroutines read them by. */
class StampAmount(amount: Int) : ObservableInt(amount) {
    /**
     * amount and value() both read the same current count.
     */
    val amount: Int get() = get()

    fun value(): Int = get()
}

/** One publisher's stamps: what the user holds, what may be used, and what is used. */
class UsedStampDetail(
    val publisherGroupId: Int,
    val publisherName: String,
    val balance: Int,
    val maxUse: Int,
    used: Int
) : Listable {
    /**
     * Observable, so the row follows changes to the count.
     */
    val used = ObservableInt(used)
    override fun getLayoutId() = R.layout.use_publisher_stamp_adapter_item
}

/**
 * Uses up to [amount] stamps, and no more than [limit], from the publishers in turn, each up to what
 * it allows.
 */
fun List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>.mapToUsedStampDetailList(limit: Int?, amount: Int): List<UsedStampDetail> {
    // No limit means no stamps are used at all.
    var left = minOf(limit ?: 0, amount)
    return map {
        // A publisher allows the lower of its balance and its maximum; missing values count as 0.
        val usable = minOf(it.stampAmountBalance ?: 0, it.stampMaxAmountUse ?: 0)
        // Earlier publishers are served first: with 10 left and two publishers allowing 6 each,
        // they get 6 and 4.
        val used = minOf(usable, left).also { used -> left -= used }
        // maxUse here is the usable amount, already capped at the balance.
        UsedStampDetail(it.publishersGroupId ?: 0, it.publishersGroupName.orEmpty(), it.stampAmountBalance ?: 0, usable, used)
    }
}

/** Spreads [withdraw] stamps over the publishers' stamps first, then the MEB stamps, within the limits. */
fun splitStampUse(withdraw: Int, maxAll: Int, mebMax: Int, publishers: List<UsedStampDetail>?): Pair<Int, List<UsedStampDetail>> {
    // maxAll caps the total before any publisher is served.
    var left = minOf(withdraw, maxAll)
    val details = publishers.orEmpty().map {
        // Only maxUse bounds each publisher; the balance is not checked again.
        val used = minOf(it.maxUse, left).also { used -> left -= used }
        UsedStampDetail(it.publisherGroupId, it.publisherName, it.balance, it.maxUse, used)
    }
    // MEB stamps take what the publishers left, up to mebMax. Withdraw 50, maxAll 40, publishers
    // using 15 and 10, mebMax 10 gives 10 MEB stamps and 35 in total.
    val meb = minOf(left, mebMax)
    // The total includes the MEB share, which is not returned on its own.
    return Pair(details.sumOf { it.used.get() } + meb, details)
}
