package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_search_not_found; no views or variables of it are bound yet.
 */
public class RecyclerviewItemSearchNotFoundBinding extends ViewDataBinding {
    public RecyclerviewItemSearchNotFoundBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
