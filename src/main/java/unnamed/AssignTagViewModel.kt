/*
 * Wraps a tag id and name as a list item bound to the assign-tag layout, with value equality over
 * both fields, so two items with the same id and name compare and hash alike.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class AssignTagViewModel(val tagId: Int, val tagName: String) : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int = R.layout.layout_assign_tag_item

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignTagViewModel) return false

        if (tagId != other.tagId) return false
        if (tagName != other.tagName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tagId
        // The hash folds the name into the id with the usual multiplier; for example, id 2 and a
        // name hashing to 5 give 31*2+5 = 67.
        result = 31 * result + tagName.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssignTagViewModel(tagId=$tagId, tagName=$tagName)"
    }
}
