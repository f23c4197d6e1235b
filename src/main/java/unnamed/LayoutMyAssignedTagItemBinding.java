package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_my_assigned_tag_item; no views or variables of it are bound yet.
 */
public class LayoutMyAssignedTagItemBinding extends ViewDataBinding {
    public LayoutMyAssignedTagItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout has no observable variables, so nothing triggers
        // rebinding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
