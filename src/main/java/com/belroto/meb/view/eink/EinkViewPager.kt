package com.belroto.meb.view.eink

import unnamed.EinkPageType

/** The page-by-page view of a list on an e-ink screen: its close button and its pages. */
interface IEinkViewPagerPresenter {
    /**
     * Every member is a no-op by default, so an implementation overrides only what it uses.
     */
    fun onClickCloseButton() {}
    fun onSubscribeBus() {}
    fun onUnsubscribeBus() {}
    fun setEinkPaginationView(view: Any?) {}
}

/** Paging of the list [pageType] on an e-ink screen; the list scrolls as it is elsewhere. */
class EinkViewPagerPresenterImpl(val pageType: EinkPageType) : IEinkViewPagerPresenter {
    /**
     * Only held here; nothing in this class reads it.
     */
    private var paginationView: Any? = null

    override fun setEinkPaginationView(view: Any?) {
        paginationView = view
    }
}
