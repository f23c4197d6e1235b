package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_dialog_action; no views or variables of it are bound yet.
 */
public class RecyclerviewItemDialogActionBinding extends ViewDataBinding {
    public RecyclerviewItemDialogActionBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so nothing in this action row ever rebinds on its own.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
