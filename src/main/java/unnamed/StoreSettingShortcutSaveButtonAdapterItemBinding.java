/*
 * The same button as the add-shortcut item, except that a tap reports ShortcutAction.SAVE to the
 * presenter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/store_setting_shortcut_save_button_adapter_item: the button that saves the
 * shortcuts.
 */
public class StoreSettingShortcutSaveButtonAdapterItemBinding extends StoreSettingAddShortcutAdapterItemBinding {
    public StoreSettingShortcutSaveButtonAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ShortcutAction.SAVE);
    }
}
