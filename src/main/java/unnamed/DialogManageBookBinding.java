package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_manage_book; no views or variables of it are bound yet.
 */
public class DialogManageBookBinding extends ViewDataBinding {
    public DialogManageBookBinding(DataBindingComponent bindingComponent, View root) {
        // No local fields are watched; tagging the root makes the binding findable from it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
