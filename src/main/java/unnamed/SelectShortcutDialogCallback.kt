/*
 * Receives a shortcut dialog's selected view model and the shortcut actions it raises.
 */
package unnamed

import com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog.SelectShortcutDialogViewModel

interface SelectShortcutDialogCallback {
    fun onShortcutSelected(vm: SelectShortcutDialogViewModel)
    fun onShortcutAction(action: ShortcutAction)
}
