/*
 * Screen contract for a book detail page, adding content, retry, list and message display to the
 * cart screen contract it extends.
 */
package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData

interface BookDetailView : CartView {
    fun showContent()
    override fun hideLoading()
    fun showRetry()
    fun showBookDetail(data: BookDetailFragmentData)
    fun showBooks(
        dataList: List<Book>,
        matchBookCover: Boolean,
        optionCategory: String,
    )

    fun showToast(message: String)
    fun showAlertMessage(message: String)
}
