package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_confirm_password; no views or variables of it are bound yet.
 */
public class DialogConfirmPasswordBinding extends ViewDataBinding {
    public DialogConfirmPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
