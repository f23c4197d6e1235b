package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_view_item_my_shelf_back_list; no views or variables of it are bound yet.
 */
public class RecyclerViewItemMyShelfBackListBinding extends ViewDataBinding {
    public RecyclerViewItemMyShelfBackListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
