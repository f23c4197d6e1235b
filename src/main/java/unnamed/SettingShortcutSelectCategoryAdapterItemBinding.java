package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/setting_shortcut_select_category_adapter_item; no views or variables of it are bound yet.
 */
public class SettingShortcutSelectCategoryAdapterItemBinding extends ViewDataBinding {
    public SettingShortcutSelectCategoryAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only sets the root's tag, so the binding can be found again from its view.
        setRootTag(root);
    }
}
