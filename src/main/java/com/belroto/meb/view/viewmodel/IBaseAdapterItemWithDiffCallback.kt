package com.belroto.meb.view.viewmodel

import com.belroto.meb.view.Listable

/**
 * A list item that tells DiffUtil whether another item is the same one, and whether it shows the same.
 */
interface IBaseAdapterItemWithDiffCallback : Listable {
    fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean
    /**
     * DiffUtil asks this only for pairs where areItemsTheSame gave true.
     */
    fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean
}
