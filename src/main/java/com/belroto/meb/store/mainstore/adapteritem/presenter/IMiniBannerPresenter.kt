/*
 * Receives taps on a mini banner, passing the tapped item to the implementer.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.MiniBannerItem

interface IMiniBannerPresenter {
    fun onClickMiniBanner(item: MiniBannerItem)
}
