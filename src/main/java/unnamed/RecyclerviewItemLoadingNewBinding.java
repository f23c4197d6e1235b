package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_loading_new; no views or variables of it are bound yet.
 */
public class RecyclerviewItemLoadingNewBinding extends ViewDataBinding {
    public RecyclerviewItemLoadingNewBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields; raise the 0 if this loading row ever gets bound data.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
