package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_fail_layout; no views or variables of it are bound yet.
 */
public class DialogFailLayoutBinding extends ViewDataBinding {
    public DialogFailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields; the root tag lets callers reach this binding from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
