/*
 * Declares the presenter contract for the book detail screen. It merges the buying, wish and
 * share, comment, picked-comment retry and item-change contracts with the screen's own hooks.
 * Lifecycle and pager callbacks such as onViewCreated, onResume, onPageSelected and onPageHidden
 * sit beside click handlers. Those handlers receive the tapped data, such as a series id and name,
 * a narrator name, a thumbnail, a tag, a promotion or a TOC file number and track.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.serie.IManageWishAndShareButtonPresenter
import unnamed.BookDetailActions
import unnamed.BookDetailTagItem
import unnamed.BookDetailUi
import unnamed.BookThumbnail
import unnamed.IBookItem
import unnamed.ItemChangeListener
import unnamed.PromotionItem
import unnamed.PickedCommentTapToRetryContract

interface IBookDetailPresenter : IBuyBookPresenter, BookDetailActions, ItemChangeListener, CommentHeaderPresenter, CommentBoxPresenter, CommentPresenter,
        IManageWishAndShareButtonPresenter, PickedCommentTapToRetryContract {

    /**
     * The nullable return means callers must check for a missing detail UI before using it.
     */
    fun getDetailUi(): BookDetailUi?
    fun onViewCreated()
    fun onResume()
    fun onPageSelected(position: Int)
    fun onPageHidden()

    fun onClickBookCover()
    fun onClickMore()
    /**
     * The label is chosen from the isFree flag alone; no book is passed in.
     */
    fun getButtonLabel(isFree: Boolean): String

    fun isItemSelectable(item: IBookItem): Boolean
    fun onClickBack()
    fun onRefresh()

    fun onTabSelected(tabIndex: Int)
    fun onClickSeriesName(seriesId: Int, seriesName: String)
    fun onClickNarratorName(narratorName: String)
    fun onClickSearchCategory()
    fun onClickBuyButton()
    fun onClickGetSampleButton()
    fun onClickBookThumbnail(thumbnail: BookThumbnail)
    fun onClickToc(fileSeqNo: Int, originalTrack: String)
    fun onClickPromotion(itemBase: PromotionItem)
    /**
     * Marked override, so this method already comes from one of the inherited interfaces and is
     * restated here on this contract.
     */
    override fun onClickCloseButton()
    fun onClickTag(bookDetailTagItem: BookDetailTagItem)
    fun onRetryLoad()
    fun onClickTapToRetry()
}
