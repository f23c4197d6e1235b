package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_multi_option_menu_item; no views or variables of it are bound yet.
 */
public class DialogMultiOptionMenuItemBinding extends ViewDataBinding {
    public DialogMultiOptionMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields; tagging the root lets the binding be found from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
