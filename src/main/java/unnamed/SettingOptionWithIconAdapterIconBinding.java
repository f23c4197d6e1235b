package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/setting_option_with_icon_adapter_icon; no views or variables of it are bound yet.
 */
public class SettingOptionWithIconAdapterIconBinding extends ViewDataBinding {
    public SettingOptionWithIconAdapterIconBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
