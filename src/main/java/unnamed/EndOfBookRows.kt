package unnamed

import kotlin.math.roundToInt

/** What an end-of-book row's book is to the one just read: its next issue, or another book. */
enum class TargetType { NEXT_ISSUE, OTHER }

/** The states of a book's buy button. */
enum class ButtonState { OWNED, FREE, BUY, BUNDLE, SUBSCRIPTION }

/** A row with a buy button, whose state is worked out again by [refresh]. */
interface ButtonStateHolder {
    var buttonState: ButtonState
    fun refresh()
}

/** The buy button's state of a book the user does not own. */
class ButtonStateFactory {
    /**
     * The checks run in order: bundle beats subscription, and subscription beats free. So a price
     * of 0 with hasPackageSubs true gives SUBSCRIPTION. A null hasPackageSubs counts as false.
     * OWNED is never returned here.
     */
    fun create(bookId: Int, buyingPrice: Double, buyAsBundle: Boolean, hasPackageSubs: Boolean?, packageBookIdList: List<Int>?): ButtonState = when {
        buyAsBundle || !packageBookIdList.isNullOrEmpty() -> ButtonState.BUNDLE
        hasPackageSubs == true -> ButtonState.SUBSCRIPTION
        buyingPrice <= 0.0 -> ButtonState.FREE
        else -> ButtonState.BUY
    }
}

object PriceFormatter {
    fun formatWholeNumber(value: Int): String = value.toString()

    /** The buy button's text: read, free, or the price in baht. */
    fun formatPriceText(buttonState: ButtonState, buyingPrice: Double, isFreeLimitedTime: Boolean, isLinkPlanSubsOnly: Boolean): String = when {
        buttonState == ButtonState.OWNED -> ResourceStrings.getString(com.belroto.meb.R.string.read_now_text)
        // A limited-time free book shows the free text even when its state is BUY.
        buttonState == ButtonState.FREE || isFreeLimitedTime -> ResourceStrings.getString(com.belroto.meb.R.string.free_text)
        else -> ResourceStrings.formatDecimal(buyingPrice, 0) + " ฿"
    }
}

object DiscountCalculator {
    /** The discount of [price] off [base], in whole percent. */
    fun calculatePercent(base: Double, price: Double): Int = if (base <= 0.0) 0 else ((base - price) * 100 / base).roundToInt()
}
