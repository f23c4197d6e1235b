package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/toolbar_large_title_with_action_button; no views or variables of it are bound yet.
 */
public class ToolbarLargeTitleWithActionButtonBinding extends ViewDataBinding {
    public ToolbarLargeTitleWithActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Tags the root with this binding, so DataBindingUtil.getBinding on the view returns it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
