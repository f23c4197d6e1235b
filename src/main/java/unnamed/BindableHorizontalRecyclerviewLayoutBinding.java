package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bindable_horizontal_recyclerview_layout; no views or variables of it are bound yet.
 */
public class BindableHorizontalRecyclerviewLayoutBinding extends ViewDataBinding {
    public BindableHorizontalRecyclerviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields. setRootTag lets DataBindingUtil.getBinding(root) find this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
