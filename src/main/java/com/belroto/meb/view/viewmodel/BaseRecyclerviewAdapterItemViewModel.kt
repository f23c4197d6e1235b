package com.belroto.meb.view.viewmodel

import androidx.databinding.BaseObservable

/**
 * A list's items, which a view binds and redraws when told: initItem starts the list afresh and
 * notifyData or notifyChange tells the view that it changed.
 */
open class BaseRecyclerviewAdapterItemViewModel : BaseObservable() {
    private val items = mutableListOf<IBaseAdapterItemWithDiffCallback>()

    fun getItem(): MutableList<IBaseAdapterItemWithDiffCallback> = items

    open fun getItemList(): List<IBaseAdapterItemWithDiffCallback> = items.toList()

    open fun initItem() {
        items.clear()
    }

    fun notifyData() = notifyChange()
}
