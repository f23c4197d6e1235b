package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * toList copies, so later changes to the source list don't reach the adapter.
 */
object ListUtils {
    /** The items as a list an adapter takes. */
    @JvmStatic
    fun toAdapterItems(items: List<IBaseAdapterItemWithDiffCallback>): List<IBaseAdapterItemWithDiffCallback> = items.toList()

    @JvmStatic
    fun <T> toList(items: List<T>): List<T> = items.toList()
}
