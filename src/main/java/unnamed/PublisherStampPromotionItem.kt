/*
 * List item for a publisher stamp promotion, deriving its display strings and stamp drawable once
 * at construction from the book detail and the promotion.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.belroto.meb.R

class PublisherStampPromotionItem(bookDetail: BookDetail, promotion: Promotion, isBookdetailAdapter: Boolean) : ListItemBase(promotion, isBookdetailAdapter) {

    /**
     * In book-detail adapters this comes from the store item width for 2.2 columns; elsewhere it
     * is -1.
     */
    val sortOrder = if (isBookdetailAdapter) StoreLayoutDimensions.calculateStoreItemWidth(2.2, 0.0).toInt() else -1

    val bookDetail = bookDetail

    val amount: String = promotion.amount.toString()

    /**
     * Amount and unit follow the label with single spaces, e.g. amount 3 and unit U give the
     * label, then " 3 U".
     */
    val amountLabel: String = UIUtils.getString(R.string.amount_label) + " " + promotion.amount.toString() + " " + promotion.unit

    init {
        // Computed but not stored.
        promotion.date?.let { DateFormatter.format(it, "dd-MM-yyyy") }
        ResourceStrings.orDefault(promotion.quantity, 0)
    }

    /**
     * Only a publisherId equal to PublisherKind.FULL_STAMP gets the full stamp image.
     */
    val stampDrawable: Drawable = if (bookDetail.publisherId == PublisherKind.FULL_STAMP) UIUtils.getDrawable(R.drawable.stamp_full_pub_n_baan) else UIUtils.getDrawable(R.drawable.bg_icon_publisher_stamp)

    val summary = promotion.summaryPrefix + TextSeparator.separator() + promotion.summarySuffix

    override fun getLayoutId() = R.layout.bookdetail_promotion_publisher_stamp_item
}
