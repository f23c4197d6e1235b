package unnamed

import android.app.Activity
import android.view.Gravity
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel

/** Builds the reader's end-of-book dialog for a book: its rows in a list, in the reader's theme. */
class ReaderDialogFactory {
    private var bookId = 0
    private var isSample = false
    private var theme = ThemeMode.Light

    fun setBookId(bookId: Int) { this.bookId = bookId }
    fun setSample(isSample: Boolean) { this.isSample = isSample }
    fun setTheme(theme: ThemeMode) { this.theme = theme }

    fun create(activity: Activity, fileType: FileType): ReaderPopup {
        val model = BindableRecyclerviewRootModel()
        model.recyclerViewAdapter = BindableRecyclerViewAdapter(listOf(ReaderEndOfBookItemViewModel()), activity)
        return ReaderPopup.Builder()
            .setTheme(theme)
            .setTitle(activity.getString(R.string.end_of_book_title_text))
            .setContent(model, R.layout.bindable_recyclerview_layout, activity)
            .setGravity(Gravity.CENTER)
            .build() as ReaderPopup
    }
}
