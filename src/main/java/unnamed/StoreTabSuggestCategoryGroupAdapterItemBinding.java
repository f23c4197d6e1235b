package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_tab_suggest_category_group_adapter_item; no views or variables of it are bound yet.
 */
public class StoreTabSuggestCategoryGroupAdapterItemBinding extends ViewDataBinding {
    public StoreTabSuggestCategoryGroupAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields are observed, so no change in this layout triggers a rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
