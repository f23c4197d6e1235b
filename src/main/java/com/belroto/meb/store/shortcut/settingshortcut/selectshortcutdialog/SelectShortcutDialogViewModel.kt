package com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog

import unnamed.SelectCategoryAdapterItem

/** The dialog that picks a category for a shortcut: the categories offered and the one picked. */
class SelectShortcutDialogViewModel(val categories: List<SelectCategoryAdapterItem>) {
    /**
     * Null until the user picks a category; nothing here checks that the pick is one of the
     * categories.
     */
    var selected: SelectCategoryAdapterItem? = null
}
