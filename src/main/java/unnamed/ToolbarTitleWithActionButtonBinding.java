package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/toolbar_title_with_action_button; no views or variables of it are bound yet.
 */
public class ToolbarTitleWithActionButtonBinding extends ViewDataBinding {
    public ToolbarTitleWithActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
