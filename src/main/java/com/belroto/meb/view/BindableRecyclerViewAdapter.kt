package com.belroto.meb.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Shows each item in its own data-binding layout (the view type), with the presenter bound into
 * every row.
 */
open class BindableRecyclerViewAdapter @JvmOverloads constructor(
    items: List<Listable> = emptyList(),
    private val presenter: Any? = null
) : RecyclerView.Adapter<BindableViewHolder>() {

    var items: List<Listable> = items
        private set

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates straight from
     * viewType.
     */
    override fun getItemViewType(position: Int) = items[position].layoutId

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder =
        DataBindingViewHolder(viewType, LayoutInflater.from(parent.context), parent, presenter)

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) = holder.bind(items[position], position)

    fun updateItems(newItems: List<Listable>) {
        items = newItems
        // Redraws every row; single changes are not animated.
        notifyDataSetChanged()
    }

    /** The reader's form: [newItems] copied, as the list it is given keeps changing. */
    fun updateItems(newItems: List<Listable>, diffCallback: Any?) = updateItems(ArrayList(newItems))

    fun updateItemWithDiffCallback(newItems: List<Listable>, detectMoves: Boolean) = updateItems(ArrayList(newItems))

    /**
     * Replaces the items and tells the list only what changed, by the items' own diff checks.
     */
    fun updateItemWithDiffCallback(newItems: List<IBaseAdapterItemWithDiffCallback>) {
        val oldItems = items
        // The diff runs against the items still shown, before they are replaced.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            // An old item without its own diff checks never matches, so it is removed and the new
            // one inserted.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                (oldItems[oldPosition] as? IBaseAdapterItemWithDiffCallback)?.areItemsTheSame(newItems[newPosition]) == true
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                (oldItems[oldPosition] as? IBaseAdapterItemWithDiffCallback)?.areContentsTheSame(newItems[newPosition]) == true
        })
        // Replaced before dispatching, because the updates read the new positions. toList copies,
        // so later changes to the caller's list do not reach the adapter.
        items = newItems.toList()
        diff.dispatchUpdatesTo(this)
    }
}
