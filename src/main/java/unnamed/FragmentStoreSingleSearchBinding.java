package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_store_single_search; no views or variables of it are bound yet.
 */
public class FragmentStoreSingleSearchBinding extends ViewDataBinding {
    public FragmentStoreSingleSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout has no observable variables, so nothing triggers a rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
