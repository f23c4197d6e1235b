package unnamed

import android.app.Activity
import android.view.Gravity
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel

/** Builds the reader's end-of-book dialog for a book: "the end" and the next issue on the shelf, in the reader's theme. */
class ReaderDialogFactory {
    /**
     * Defaults: book 0, not a sample, light theme.
     */
    private var bookId = 0
    private var isSample = false
    private var theme = ThemeMode.Light

    fun setBookId(bookId: Int) { this.bookId = bookId }
    fun setSample(isSample: Boolean) { this.isSample = isSample }
    fun setTheme(theme: ThemeMode) { this.theme = theme }

    /** The next issue of the book's series on the shelf, if there is one. */
    private fun nextIssueRow(): GoToBookViewModel? {
        val books = Session.bookManager().getBookListOrEmpty()
        // A book that is not on the shelf, or has seriesId 0, gets no next-issue row.
        val book = books.firstOrNull { it.bookId == bookId }?.takeIf { it.seriesId != 0 } ?: return null
        // Takes the lowest issue above this one: with issues 3, 5 and 7 on the shelf and the
        // reader on 3, the next is 5.
        val next = books.filter { it.seriesId == book.seriesId && it.seriesIssueId > book.seriesIssueId }.minByOrNull { it.seriesIssueId } ?: return null
        return GoToBookViewModel(next.bookName.orEmpty(), false, 0, null, TargetType.NEXT_ISSUE, book = next)
    }

    fun create(activity: Activity, fileType: FileType): ReaderPopup {
        val model = BindableRecyclerviewRootModel()
        // The end-of-book row always comes first; the next-issue row is added only if one is
        // found.
        model.recyclerViewAdapter = BindableRecyclerViewAdapter(listOfNotNull(ReaderEndOfBookItemViewModel(), nextIssueRow()), activity)
        // build returns the base dialog type, hence the cast.
        return ReaderPopup.Builder()
            .setTheme(theme)
            .setTitle(activity.getString(R.string.end_of_book_title_text))
            .setContent(model, R.layout.bindable_recyclerview_layout, activity)
            .setGravity(Gravity.CENTER)
            .build() as ReaderPopup
    }
}
