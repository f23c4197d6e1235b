/*
 * Receives taps on a promotion campaign cell, with its item.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.PromotionCampaignItem

interface IStorePromotionCampaignCellPresenter {

    fun onClickCampaign(item: PromotionCampaignItem)

}
