package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_subscribe; no views or variables of it are bound yet.
 */
public class DialogSubscribeBinding extends ViewDataBinding {
    public DialogSubscribeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root so the binding can later be looked up from the view.
        setRootTag(root);
    }
}
