package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shelf_filter_dialog_layout; no views or variables of it are bound yet.
 */
public class ShelfFilterDialogLayoutBinding extends ViewDataBinding {
    public ShelfFilterDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only sets the root's tag, so the binding can be found again from its view.
        setRootTag(root);
    }
}
