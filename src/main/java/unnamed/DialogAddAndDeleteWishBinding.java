package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_add_and_delete_wish; no views or variables of it are bound yet.
 */
public class DialogAddAndDeleteWishBinding extends ViewDataBinding {
    /**
     * No observed fields (0). Tagging the root lets the binding be found again from its view.
     */
    public DialogAddAndDeleteWishBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
