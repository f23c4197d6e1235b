package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bottom_action_bar_my_shelf; no views or variables of it are bound yet.
 */
public class BottomActionBarMyShelfBinding extends ViewDataBinding {
    public BottomActionBarMyShelfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
