package com.belroto.meb.view.bottomnavigation

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.belroto.meb.view.ThemeBindingHelper
import android.content.res.ColorStateList

/** Shows the count on the item at this position while it is above zero, following its changes. */
fun BottomNavigationView.addBadge(index: Int, count: ObservableInt) {
    // index is the menu position, not the item id; a position out of range throws.
    val badge = getOrCreateBadge(menu.getItem(index).itemId)
    val update = {
        badge.number = count.get()
        badge.isVisible = count.get() > 0
    }
    // Applied once now, because the callback fires only on later changes.
    update()
    // The callback is never removed, so the badge follows count for as long as both exist.
    count.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = update()
    })
}

fun BottomNavigationView.removePadding() {
    setPadding(0, 0, 0, 0)
}

/** Tints the icons with the theme's colour, or shows them in their own colours. */
fun BottomNavigationView.setEnableThemeColorTint(enabled: Boolean) {
    // A null tint list shows the icons in their own colours.
    itemIconTintList = if (enabled) ColorStateList.valueOf(ThemeBindingHelper.linkColor()) else null
}
