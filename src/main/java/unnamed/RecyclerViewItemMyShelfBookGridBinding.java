package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_view_item_my_shelf_book_grid; no views or variables of it are bound yet.
 */
public class RecyclerViewItemMyShelfBookGridBinding extends ViewDataBinding {
    public RecyclerViewItemMyShelfBookGridBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
