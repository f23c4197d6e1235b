package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_action; no views or variables of it are bound yet.
 */
public class DialogActionBinding extends ViewDataBinding {
    /**
     * No observed fields (0). Tagging the root lets the binding be found from its view.
     */
    public DialogActionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
