/*
 * List row for a tag of an Item. The diff callback treats two rows as the same tag when their ids
 * match, including when both are null. It treats them as unchanged only when id, name and type all
 * match.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * 作品簡介標籤 item
 */
class BookDetailTagItem(var item: Item? = null) : IBaseAdapterItemWithDiffCallback {
    val name: String? = item?.name
    val id: Int? = item?.id

    override fun getLayoutId(): Int {
        return R.layout.bookdetail_tag_item
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item is BookDetailTagItem) && (this.item?.id == item.item?.id)
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item is BookDetailTagItem) && (this.item?.id == item.item?.id)
                && (this.item?.name == item.item?.name) && (this.item?.type == item.item?.type)
    }
}
