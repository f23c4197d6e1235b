/*
 * Holds the observable loading and empty flags plus the item list for a paged list screen;
 * setItems, showLoading and showEmptyState each set both flags together.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

internal class ItemListState {

    val isLoading = ObservableBoolean(true)
    val isEmpty = ObservableBoolean(false)
    val hasError = ObservableBoolean(false)

    private val mutableItems = mutableListOf<IBaseAdapterItemViewModel>()
    /**
     * Read-only view of mutableItems, so it reflects each setItems call without being replaced.
     */
    val items: List<IBaseAdapterItemViewModel> = mutableItems

    val lastItem: PaginationItemViewModel?
        get() {
            // Null when the list is empty or its last entry is not a pagination item.
            return items.lastOrNull()?.takeIf { it is PaginationItemViewModel } as? PaginationItemViewModel
        }

    val retryViewModel = TapToRetryViewModel(true, "")

    fun setItems(items: List<IBaseAdapterItemViewModel>) {
        mutableItems.clear()
        mutableItems.addAll(items)
        isLoading.set(false)
        isEmpty.set(false)
    }

    fun showLoading() {
        isLoading.set(true)
        isEmpty.set(false)
    }

    fun showEmptyState() {
        isLoading.set(false)
        isEmpty.set(true)
    }

}
