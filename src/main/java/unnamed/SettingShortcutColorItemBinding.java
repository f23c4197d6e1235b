package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/setting_shortcut_color_item; no views or variables of it are bound yet.
 */
public class SettingShortcutColorItemBinding extends ViewDataBinding {
    public SettingShortcutColorItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only sets the root's tag, so the binding can be found again from its view.
        setRootTag(root);
    }
}
