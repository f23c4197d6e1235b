/*
 * Receives taps on a menu-hit item, with its menu id and cache condition.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.CacheCondition

interface IMenuHitPresenter {
    fun onClickMenuHit(menuId: String, condition: CacheCondition)
}
