package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_item_toc; no views or variables of it are bound yet.
 */
public class RecyclerItemTocBinding extends ViewDataBinding {
    public RecyclerItemTocBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields and nothing bound; the root is only tagged with this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
