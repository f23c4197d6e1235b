/*
 * Callbacks for a reader bookmark list: clicks, long clicks and menu taps on editable items and
 * bookmarks, plus deletion reported with its position. onItemLongClick returns a Boolean to its
 * caller.
 */
package unnamed

import android.view.View
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel

interface ReaderBookmarkListener {
    fun onItemClick(view: View, item: EditableItem)
    fun onItemLongClick(view: View, position: Int, item: EditableItem): Boolean
    fun onItemMenuClick(view: View, item: EditableItem)
    fun onBookmarkClick(view: View, viewModel: ReaderBookmarkViewModel)
    fun onBookmarkMenuClick(view: View, isChecked: Boolean, item: EditableItem)
    fun onBookmarkDeleted(position: Int, viewModel: ReaderBookmarkViewModel)
}
