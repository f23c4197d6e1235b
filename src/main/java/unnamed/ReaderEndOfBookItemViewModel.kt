/*
 * List item view model that only supplies the end-of-book reader layout id.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class ReaderEndOfBookItemViewModel() : IBaseAdapterItemViewModel {

    override fun getLayoutId(): Int = R.layout.reader_end_of_book_item_layout
}
