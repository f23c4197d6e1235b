package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_eink_base_recyclerview; no views or variables of it are bound yet.
 */
public class DialogEinkBaseRecyclerviewBinding extends ViewDataBinding {
    public DialogEinkBaseRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields are reserved; the root tag lets the view lead back to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
