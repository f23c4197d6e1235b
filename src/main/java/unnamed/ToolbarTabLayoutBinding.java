package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/toolbar_tab_layout; no views or variables of it are bound yet.
 */
public class ToolbarTabLayoutBinding extends ViewDataBinding {
    public ToolbarTabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Tags the root with this binding, so getBinding on the view finds it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
