package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_setting_shortcut; no views or variables of it are bound yet.
 */
public class FragmentSettingShortcutBinding extends ViewDataBinding {
    public FragmentSettingShortcutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
