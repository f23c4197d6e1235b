/*
 * Backs one go-to-book item shown at the end of the reader, built around an optional Book2. From
 * that book it derives a purchase button state, a price label, a discount percentage and a
 * struck-through list price. The button state comes from ownership unless skipPurchaseCheck is
 * set; otherwise ButtonStateFactory decides. refresh recomputes the state and pushes new price
 * text into priceLiveData. The discount label and the struck price share one base, the larger of
 * priceCover and originalPriceBaht.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

internal class GoToBookViewModel(
    val bookTitle: String,
    val skipPurchaseCheck: Boolean,
    val position: Int,
    priceLive: String?,
    val targetType: TargetType,
    var viewTitle: String = LocalizationHelper.getLocalizedString(R.string.next_issue_text),
    private val itemLayoutId: Int = R.layout.reader_end_of_book_go_to_book_item_layout,
    val packageBookIds: List<Int>? = null,
    var book: Book2? = null
) : IBaseAdapterItemViewModel, ButtonStateHolder {
    override fun getLayoutId() = itemLayoutId

    override var buttonState = resolveButtonState()

    /**
     * A missing book is looked up as id 0. Ownership yields OWNED only when skipPurchaseCheck is
     * false; with the flag set, the factory decides even for owned books.
     */
    private fun resolveButtonState(): ButtonState =
        if (Session.getBookManagerApi().isOwned(book?.bookId ?: 0) && !skipPurchaseCheck) {
            ButtonState.OWNED
        } else {
            ButtonStateFactory().create(
                bookId        = book?.bookId ?: 0,
                buyingPrice   = book?.buyingPrice ?: 0.0,
                buyAsBundle   = book?.buyAsBundle == true,
                hasPackageSubs = book?.hasSubsPackage,
                packageBookIdList = book?.packageBookIdList
            )
        }

    /**
     * The state is resolved first because buildPriceText reads buttonState.
     */
    override fun refresh() {
        buttonState = resolveButtonState()
        priceLiveData.set(buildPriceText())
    }

    val priceText = ObservableField(priceLive)
    val hasBook: Boolean = book != null

    /**
     * Declared after buttonState, so buildPriceText sees the resolved state during construction.
     * Moving this line above buttonState would make it read an unset property.
     */
    val priceLiveData = ObservableField(buildPriceText())

    /** Discount percentage label, empty unless the book has a promotion price */
    val discountText: String = if (book?.isPromotionPrice == true) {
        PriceFormatter.formatWholeNumber(calculateDiscountPercent(book?.buyingPrice ?: 0.0)) + "%"
    } else {
        ""
    }

    /**
     * Measures the discount against the larger of cover and original price, and returns 0 without
     * a book. For example, cover 200 and original 150 make 200 the base.
     */
    fun calculateDiscountPercent(discountPrice: Double): Int =
        book?.let {
            val base = if (it.priceCover > it.originalPriceBaht) it.priceCover
                       else it.originalPriceBaht
            DiscountCalculator.calculatePercent(base, discountPrice)
        } ?: 0

    fun buildPriceText(): String = PriceFormatter.formatPriceText(
        buttonState = buttonState,
        buyingPrice = book?.buyingPrice ?: 0.0,
        isFreeLimitedTime = book?.isFreeLimitedTime ?: false,
        isLinkPlanSubsOnly = false
    )

    /** Creates Strike-through price */
    val strikethroughPrice: Spanned
        get() {
            // Stays empty unless discountText is non-empty, which requires a promotion-priced
            // book, so the non-null assertion holds. The chosen price is formatted with one
            // decimal.
            val priceStr =
                if (discountText.isEmpty()) ""
                else with(book!!) {
                    if (priceCover > originalPriceBaht)
                        ResourceStrings.formatDecimal(priceCover, 1)
                    else
                        ResourceStrings.formatDecimal(originalPriceBaht,1)
                }
            // The strike-through span covers the whole text and is applied only when the text is
            // not empty.
            return SpannableString(priceStr).also { text ->
                if (text.toString() != "") {
                    text.setSpan(StrikethroughSpan(), 0, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
}
