package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_subscribe_the_one; no views or variables of it are bound yet.
 */
public class DialogSubscribeTheOneBinding extends ViewDataBinding {
    public DialogSubscribeTheOneBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so this binding never rebinds on its own.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
