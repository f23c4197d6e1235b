/*
 * Lists what the book detail screen must render and report back. This covers loading state, detail
 * content, header and tab, series link, option-menu choices, table of contents and picked-comment
 * dialog. It builds on the inherited cart, base, share, error and screen contracts.
 */
package com.belroto.meb.store.bookdetail

import android.content.Context
import unnamed.ShareCallback
import unnamed.BaseView
import unnamed.BookDetailPagerState
import unnamed.CartView
import unnamed.DismissResult
import unnamed.ErrorView
import unnamed.IBookItem
import unnamed.ItemCallback
import unnamed.OptionMenuItem
import unnamed.PickedCommentItem
import unnamed.TocChapter
import unnamed.ScreenView

interface IBookDetailView : CartView, BaseView, ShareCallback, ErrorView, ScreenView {
    override fun showLoading()
    override fun hideLoading()
    fun showDetail(bookDetail: BookDetailFragmentData)
    fun showHeader(title: String?, showShare: Boolean, selectedTabIndex: Int)
    fun openBookDetail(state: BookDetailPagerState)
    /**
     * Lets the presenter read the current tab index, the same kind of value passed as
     * selectedTabIndex to showHeader.
     */
    fun getSelectedTab(): Int
    fun showSeries(seriesId: Int, seriesTitle: String, visible: Boolean)

    /**
     * Shows a list of items that implement [IBookItem].
     * @param itemList Items to show
     * @param callback Invoked with an item of the list
     */
    fun showItems(itemList: List<OptionMenuItem>, callback: (OptionMenuItem) -> Unit)

    override fun showMessageDialog(errorMessage: String)

    /**
     * The cover URL is nullable, so implementations must handle a book with no cover address.
     */
    fun onClickBookCover(bookCoverUrl: String?)

    fun showToc(tocChapterList: List<TocChapter>)

    fun showPickedCommentDialog(item: PickedCommentItem)

    /**
     * The nullable return means callers must cope with the view having no Context at that moment.
     */
    fun getContext2(): Context?
}
