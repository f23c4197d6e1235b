package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_manage_mycloud_delete_all_free_action; no views or variables of it are bound yet.
 */
public class DialogManageMycloudDeleteAllFreeActionBinding extends ViewDataBinding {
    public DialogManageMycloudDeleteAllFreeActionBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields are reserved; the root tag lets callers reach this binding from the
        // view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
