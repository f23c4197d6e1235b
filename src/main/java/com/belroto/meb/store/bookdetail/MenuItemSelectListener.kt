/*
 * Adapts the popup menu's selection callback for OptionMenuItem lists into a lambda call, passing
 * on only the chosen item.
 */
package com.belroto.meb.store.bookdetail

import unnamed.OptionMenuItem
import unnamed.OptionPopupMenu

class MenuItemSelectListener(
    private val items: List<OptionMenuItem>,
    val onMenuClicked: (OptionMenuItem) -> Unit
) : OptionPopupMenu.OnItemSelectedListener<OptionMenuItem> {

    override fun onSelected(position: Int, selectedItem: OptionMenuItem) {
        onMenuClicked(selectedItem)
    }

}
