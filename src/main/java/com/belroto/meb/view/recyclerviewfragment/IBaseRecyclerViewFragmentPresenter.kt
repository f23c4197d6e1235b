package com.belroto.meb.view.recyclerviewfragment

import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

/**
 * The presenter of a fragment_recycler_view screen: its tap-to-retry view calls it.
 */
interface IBaseRecyclerViewFragmentPresenter {
    /**
     * Called with the screen's own view model, whose retry state the view showed.
     */
    fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel)
}
