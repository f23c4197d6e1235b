package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bindable_recyclerview_layout; no views or variables of it are bound yet.
 */
public class BindableRecyclerviewLayoutBinding extends ViewDataBinding {
    public BindableRecyclerviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
