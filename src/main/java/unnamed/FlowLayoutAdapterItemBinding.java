package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/flow_layout_adapter_item; no views or variables of it are bound yet.
 */
public class FlowLayoutAdapterItemBinding extends ViewDataBinding {
    public FlowLayoutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
