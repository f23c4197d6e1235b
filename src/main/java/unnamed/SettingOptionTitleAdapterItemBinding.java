package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/setting_option_title_adapter_item; no views or variables of it are bound yet.
 */
public class SettingOptionTitleAdapterItemBinding extends ViewDataBinding {
    public SettingOptionTitleAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
