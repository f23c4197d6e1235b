package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_horizontal_recyclerview_with_title; no views or variables of it are bound yet.
 */
public class StoreHorizontalRecyclerviewWithTitleBinding extends ViewDataBinding {
    public StoreHorizontalRecyclerviewWithTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
