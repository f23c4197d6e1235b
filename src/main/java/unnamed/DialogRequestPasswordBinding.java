package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_request_password; no views or variables of it are bound yet.
 */
public class DialogRequestPasswordBinding extends ViewDataBinding {
    public DialogRequestPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
