package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_main_shortcut_adapter_item; no views or variables of it are bound yet.
 */
public class StoreMainShortcutAdapterItemBinding extends ViewDataBinding {
    public StoreMainShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
