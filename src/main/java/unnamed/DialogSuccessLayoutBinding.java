package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v11/dialog_success_layout; no views or variables of it are bound yet.
 */
public class DialogSuccessLayoutBinding extends ViewDataBinding {
    public DialogSuccessLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so this binding never rebinds on its own.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
