package com.belroto.meb.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a BindableRecyclerViewAdapter, which binds the item at a position into its view.
 */
abstract class BindableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * position is the adapter position at bind time and goes stale if rows move without a rebind.
     */
    abstract fun bind(model: Listable, position: Int)
}
