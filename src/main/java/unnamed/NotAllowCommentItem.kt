/*
 * A book detail list item that shows why commenting is unavailable. It picks one message for
 * status 2 and another for every other status. Any two such items compare as the same item with
 * the same contents.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class NotAllowCommentItem(status: Int) : IBaseAdapterItemWithDiffCallback {
    val text: String = if (status == 2) UIUtils.getString(R.string.allow_comment_only_in_shelf) else UIUtils.getString(R.string.not_allow_comment)

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is NotAllowCommentItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is NotAllowCommentItem
    }

    override fun getLayoutId(): Int {
        return R.layout.bookdetail_not_allow_comment_item
    }
}
