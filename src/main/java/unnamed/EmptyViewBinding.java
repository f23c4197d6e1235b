package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/empty_view; no views or variables of it are bound yet.
 */
public class EmptyViewBinding extends ViewDataBinding {
    /**
     * This layout has no bindings, so 0 fields are watched. The tagged root points back to this
     * binding.
     */
    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
