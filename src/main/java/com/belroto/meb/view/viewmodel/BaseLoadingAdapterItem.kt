package com.belroto.meb.view.viewmodel

import com.belroto.meb.R

/** The loading row at the end of a list that has more pages. */
open class BaseLoadingAdapterItem : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.picked_comment_loading_adapter_item

    /**
     * Any two loading rows count as the same item, so DiffUtil keeps the one row in place.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is BaseLoadingAdapterItem

    /**
     * A loading row has nothing that changes, so a match never redraws it.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = true
}
