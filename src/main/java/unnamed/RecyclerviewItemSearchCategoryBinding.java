package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_search_category; no views or variables of it are bound yet.
 */
public class RecyclerviewItemSearchCategoryBinding extends ViewDataBinding {
    public RecyclerviewItemSearchCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
