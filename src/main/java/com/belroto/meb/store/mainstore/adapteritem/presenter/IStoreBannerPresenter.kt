/*
 * Banner presenter contract extended with a handler for taps on the retry banner.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.BannerPresenter

interface IStoreBannerPresenter : BannerPresenter {

    fun onClickTapToRetryBanner()

}
