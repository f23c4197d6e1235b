package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_main_cache_category_fragment; no views or variables of it are bound yet.
 */
public class StoreMainCacheCategoryFragmentBinding extends ViewDataBinding {
    public StoreMainCacheCategoryFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No fields are observed and no child views are looked up. Only the root is tagged.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
