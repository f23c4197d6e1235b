package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_fragment_personalize; no views or variables of it are bound yet.
 */
public class DialogFragmentPersonalizeBinding extends ViewDataBinding {
    public DialogFragmentPersonalizeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
