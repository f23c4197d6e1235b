package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_setting_shortcut_adapter_item; no views or variables of it are bound yet.
 */
public class StoreSettingShortcutAdapterItemBinding extends ViewDataBinding {
    public StoreSettingShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
