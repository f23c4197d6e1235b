package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_tap_to_retry; no views or variables of it are bound yet.
 */
public class RecyclerviewItemTapToRetryBinding extends ViewDataBinding {
    public RecyclerviewItemTapToRetryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
