package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/empty_layout; no views or variables of it are bound yet.
 */
public class EmptyLayoutBinding extends ViewDataBinding {
    /**
     * This binding observes 0 fields. The root view is tagged so the binding can be looked up from
     * it.
     */
    public EmptyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
