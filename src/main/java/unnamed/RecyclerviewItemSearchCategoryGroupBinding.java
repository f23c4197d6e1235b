package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_search_category_group; no views or variables of it are bound yet.
 */
public class RecyclerviewItemSearchCategoryGroupBinding extends ViewDataBinding {
    public RecyclerviewItemSearchCategoryGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
