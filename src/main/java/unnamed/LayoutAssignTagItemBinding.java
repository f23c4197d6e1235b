package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_assign_tag_item; no views or variables of it are bound yet.
 */
public class LayoutAssignTagItemBinding extends ViewDataBinding {
    public LayoutAssignTagItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout declares no observable variables to watch.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
