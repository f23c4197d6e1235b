package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_button_follow; no views or variables of it are bound yet.
 */
public class DialogButtonFollowBinding extends ViewDataBinding {
    public DialogButtonFollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
