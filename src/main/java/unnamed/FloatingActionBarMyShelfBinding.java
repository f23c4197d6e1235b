package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/floating_action_bar_my_shelf; no views or variables of it are bound yet.
 */
public class FloatingActionBarMyShelfBinding extends ViewDataBinding {
    public FloatingActionBarMyShelfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
