package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/toolbar_my_list_root; no views or variables of it are bound yet.
 */
public class ToolbarMyListRootBinding extends ViewDataBinding {
    public ToolbarMyListRootBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields are observed, so no change in this layout triggers a rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
