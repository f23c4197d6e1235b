package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_fragment_with_title_layout; no views or variables of it are bound yet.
 */
public class DialogFragmentWithTitleLayoutBinding extends ViewDataBinding {
    public DialogFragmentWithTitleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
