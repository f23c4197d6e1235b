package com.belroto.meb.myshelf.downloadlist

import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.DownloadItemViewModel
import unnamed.DownloadListView
import unnamed.DownloadListViewModel
import unnamed.ItemMenuOption
import unnamed.MenuItem

/** What the download list page tells its presenter. */
interface IDownloadListPresenter : IEinkViewPagerPresenter {
    /**
     * The list page attaches in onViewCreated and releases in onDestroyView.
     */
    fun attach(view: DownloadListView)
    fun release()
    fun onRefresh()
    fun onActionClicked(viewModel: DownloadListViewModel)
    fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel)
    fun onItemBound(itemViewModel: DownloadItemViewModel?)
    /**
     * No-op default, so implementers need not handle the close button.
     */
    override fun onClickCloseButton() {}
    fun getMenuOptions(itemViewModel: DownloadItemViewModel): List<ItemMenuOption?>
    fun onMenuItemSelected(menuItem: MenuItem): Boolean
    fun onWifiRequirement(viewModel: DownloadListViewModel)
    fun onItemDeleted(itemViewModel: DownloadItemViewModel)
    fun onItemStopped(itemViewModel: DownloadItemViewModel)
    fun onItemToggled(itemViewModel: DownloadItemViewModel)
    fun onItemMoved(fromIndex: Int, toIndex: Int, items: List<DownloadItemViewModel>): Boolean
    fun onDragFinished(fromIndex: Int, toIndex: Int)
    fun onItemDragStart(itemViewModel: DownloadItemViewModel?)
    fun setDownloading(isDownloading: Boolean)
}
