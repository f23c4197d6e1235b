package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_manage_mycloud; no views or variables of it are bound yet.
 */
public class DialogManageMycloudBinding extends ViewDataBinding {
    public DialogManageMycloudBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; tagging the root lets the binding be found from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
