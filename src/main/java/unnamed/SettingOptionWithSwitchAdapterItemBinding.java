package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/setting_option_with_switch_adapter_item; no views or variables of it are bound yet.
 */
public class SettingOptionWithSwitchAdapterItemBinding extends ViewDataBinding {
    public SettingOptionWithSwitchAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
