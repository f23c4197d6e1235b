package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Series results where each page is stored once under pageNo, and issue books go to a flat list.
 */
data class DetailSeriesData(
    val resultPerPage: Int,
    var pageNo: Int = 1
) {

    val pagedItems: MutableMap<Int, List<IBaseAdapterItemWithDiffCallback>> = LinkedHashMap()
    val items: MutableList<IBaseAdapterItemWithDiffCallback> = ArrayList()

    fun addBooks(books: List<Book2>, isAvailable: Boolean) {
        // Books whose series issue id is 100000 or more are kept apart from the paged list
        val (series, seriesIssue) = books.partition { it.seriesIssueId < 100000 }
        items.addAll(seriesIssue.toBookItems(isAvailable, isSeriesList = true))
        // A page already stored is not replaced, but issue books are appended each call, so
        // repeating a page duplicates them in items.
        if (!pagedItems.containsKey(pageNo)) {
            pagedItems.put(pageNo, series.toBookItems(isAvailable, isSeriesList = true))
        }
    }
}
