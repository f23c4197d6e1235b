/*
 * Generic popup-menu listener that ignores the id and passes the selected item to the lambda.
 */
package com.belroto.meb.store.bookdetail

import unnamed.OptionPopupMenu

class OptionMenuItemListener<T>(
    private val onItemSelected: (T) -> Unit
) : OptionPopupMenu.OnItemSelectedListener<T> {
    override fun onSelected(itemId: Int, item: T) {
        onItemSelected(item)
    }
}
