/*
 * Callbacks a shelf list screen implements to show delete mode, books and load failures, with each
 * failure tagged by a cache type.
 */
package unnamed

import android.view.View

internal interface ShelfListView : MvpView {
    fun showMode(isDeleteMode: Boolean, allTitle: String, selectedBookCount: Int, deleteTitle: String, isHidden: Boolean)

    fun showBookItems(bookItems: List<BookItem>, view: View)

    fun showBooks(books: List<Book2>, isAnimate: Boolean, cacheType: CacheType)

    fun onLoadFailed(cacheType: CacheType)
}
