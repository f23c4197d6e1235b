package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_loading; no views or variables of it are bound yet.
 */
public class DialogLoadingBinding extends ViewDataBinding {
    public DialogLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; the root tag lets the view lead back to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
