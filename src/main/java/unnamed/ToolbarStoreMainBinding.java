package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/toolbar_store_main; no views or variables of it are bound yet.
 */
public class ToolbarStoreMainBinding extends ViewDataBinding {
    public ToolbarStoreMainBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields are observed, so nothing in this layout is watched.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
