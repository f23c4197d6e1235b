package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_tab_title_adapter_item; no views or variables of it are bound yet.
 */
public class StoreTabTitleAdapterItemBinding extends ViewDataBinding {
    public StoreTabTitleAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root with this binding, so DataBindingUtil.getBinding on the view returns it.
        setRootTag(root);
    }
}
