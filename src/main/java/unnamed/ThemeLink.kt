package unnamed

import androidx.databinding.ObservableField

/** A value that a binding shows and observes. */
class ObservableHolder<T>(value: T?) : ObservableField<T>(value)

/** A link row: its title, and the book it leads to. */
class ThemeLinkViewModel(val title: ObservableHolder<String>, val bookId: Int) : com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = com.belroto.meb.R.layout.should_review_cell
    /**
     * Identity is the bookId alone, so two rows with the same book count as one item.
     */
    override fun areItemsTheSame(item: com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback) = item is ThemeLinkViewModel && item.bookId == bookId
    /**
     * The diff sees no content change when only the title differs.
     */
    override fun areContentsTheSame(item: com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback) = areItemsTheSame(item)
}

/** Follows a tapped link row. */
interface LinkClickHandler {
    fun onLinkClick(link: ThemeLinkViewModel?)
}
