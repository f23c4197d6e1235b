package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/** What a bookmark row shows of its bookmark. */
interface BookmarkEntry {
    val displayText: String
    /**
     * pageCount and pageNumber are given separately, so a row can show a position such as page 12
     * of 240.
     */
    val pageNumber: Int
    val pageCount: Int
    fun setTitle(title: String?)
    val progress: Int
}

/**
 * A row that can be renamed, such as a reader's bookmark (a BookmarkItem) or an audio book's track: its
 * [title], the text being typed while it is renamed ([editingTitle]) and what it stands for ([data]).
 */
class EditableItem(title: String, private val data: Any) : IBaseAdapterItemViewModel {
    val title = ObservableField(title)
    /**
     * This is a separate field that starts as title, so typing here leaves title as it was.
     */
    val editingTitle = ObservableField(title)
    /** Whether the list is in edit mode, where the row can be renamed and deleted. */
    val editMode = ObservableBoolean(false)

    /**
     * getItem and getData both return the same data object.
     */
    fun getItem(): Any = data
    fun getData(): Any = data

    override fun getLayoutId() = R.layout.reader_bookmark_recycler_item_layout
}
