/*
 * Gathers into one contract the click interfaces of every cell kind a store tab shows, plus the
 * generic recycler-fragment and load-more presenter contracts. A page binds to its presenter
 * through attachView, and the loading calls fill the page's rows. The default methods at the end
 * send shortcut and picked-comment lists through onClickSeeAll by building a throwaway row, so an
 * implementer handles every "see all" in that one method.
 */
package com.belroto.meb.store.mainstore.presenter

import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMenuHitPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMiniBannerPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBannerPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookGroupPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStorePromotionCampaignCellPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreSuggestCategoryGroupPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.ITapToRetryBookCellPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BookCellItem
import unnamed.BookCellViewModel
import unnamed.CacheType
import unnamed.CategoryItemViewModel
import unnamed.GroupBookCellViewModel
import unnamed.LoadMoreCellPresenter
import unnamed.PickedCommentViewModel
import unnamed.StoreTabView

/**
 * What a store tab's page asks of its presenter: loading its rows and banners, paging a row, and
 * what each tap on the page does.
 */
interface INewStoreTabPresenter : IStoreBookCellPresenter, IStoreBookGroupPresenter, IStoreBannerPresenter, IMiniBannerPresenter, IMenuHitPresenter,
    IStorePromotionCampaignCellPresenter, IStoreSuggestCategoryGroupPresenter, ITapToRetryBookCellPresenter,
    IBaseRecyclerViewFragmentPresenter, LoadMoreCellPresenter {
    fun loadData(isLoadFromCache: Boolean, isLoadPickedComment: Boolean = true)
    /**
     * The view is nullable, so the signature allows passing null to drop the page.
     */
    fun attachView(view: StoreTabView?)
    fun refresh()
    fun cancelRequests()
    fun stopMainCountTimer()
    fun loadBanner()
    fun loadShortcut()
    fun loadPickedComments()
    /**
     * Takes the same shortcut id that openShortcut wraps in CacheType.Shortcut.
     */
    fun loadShortcutCacheBook(id: Int)
    fun onClickSeeAll(viewModel: IBaseAdapterItemWithDiffCallback)
    fun onClickEditShortcut(viewModel: IBaseAdapterItemWithDiffCallback)
    fun onClickEditPersonalize()
    fun onClickCategoryItem(viewModel: CategoryItemViewModel)
    fun onClickPickedComment(itemModel: PickedCommentViewModel)
    fun onClickPickedCommentBook(itemViewModel: PickedCommentViewModel)
    fun onClickPickedCommentTapToRetry()
    /**
     * Either id may be null, and the outcome comes back only through onSuccess or onFail, not as a
     * return value.
     */
    fun saveFavoriteCategory(addCategoryId: Int?, removeCategoryId: Int?, onSuccess: () -> Unit, onFail: () -> Unit)

    /** "See all" of the row of this cache type and title, as the row's own link does. */
    fun openCacheList(cacheType: CacheType, title: String? = null) =
        onClickSeeAll(StoreRecyclerViewHorizontalWithTitleAdapterItem(BindableRecyclerViewAdapter(), contentDescriptionResID = title, cacheType = cacheType))

    /**
     * For example, openShortcut(12) calls onClickSeeAll with a new row that has an empty adapter,
     * type CacheType.Shortcut(12) and a null title.
     */
    fun openShortcut(id: Int) = openCacheList(CacheType.Shortcut(id))

    /**
     * The picked-comment list opens the same way, with CacheType.Review and no title.
     */
    fun openPickCommentList() = openCacheList(CacheType.Review)
}
