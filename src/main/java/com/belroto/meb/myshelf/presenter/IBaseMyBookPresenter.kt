/*
 * Declares the callbacks a presenter receives for back, refresh, paging, resume, retry, edit and
 * view-based click events.
 */
package com.belroto.meb.myshelf.presenter

import android.view.View

interface IBaseMyBookPresenter {
    fun onBackClick()
    fun onRefresh()
    fun onLoadMore()
    fun onResume()
    fun onClickShowTheOnePoint()
    fun onBookClick(view: View)
    fun onRetry()
    fun onEditClick()
    fun onMoreClick(view: View)
}
