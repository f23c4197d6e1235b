package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_dialog_recycler_view_layout; no views or variables of it are bound yet.
 */
public class ListDialogRecyclerViewLayoutBinding extends ViewDataBinding {
    public ListDialogRecyclerViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout has no observable variables, so nothing triggers a rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
