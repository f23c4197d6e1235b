/*
 * View contract: set a category header, show items, or show emptiness.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

interface BookListView {
    fun setHeader(header: CategoryItemViewModel)
    fun showItems(items: List<IBaseAdapterItemViewModel>)
    fun showEmptyState()
}
