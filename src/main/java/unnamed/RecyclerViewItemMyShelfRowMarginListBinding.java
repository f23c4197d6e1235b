package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_view_item_my_shelf_row_margin_list; no views or variables of it are bound yet.
 */
public class RecyclerViewItemMyShelfRowMarginListBinding extends ViewDataBinding {
    public RecyclerViewItemMyShelfRowMarginListBinding(DataBindingComponent bindingComponent, View root) {
        // Tagging the root lets a recycled row's view find this same binding again instead of a
        // new one.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
