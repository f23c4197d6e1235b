/*
 * Holds the expansion state and book detail for a single detail info row in a diff-aware list.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookDetailInfoItem(
    val isExpanded: Boolean,
    val detail: BookDetail
) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int
        = R.layout.bookdetail_detail_item

    /**
     * Any two BookDetailInfoItem instances count as the same item with the same content, so a diff
     * sees no change between them.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is BookDetailInfoItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is BookDetailInfoItem

    val infoShowText: String
        get() = UIUtils.getString(R.string.info_show_text)
}
