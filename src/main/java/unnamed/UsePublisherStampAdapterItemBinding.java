package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/use_publisher_stamp_adapter_item; no views or variables of it are bound yet.
 */
public class UsePublisherStampAdapterItemBinding extends ViewDataBinding {
    public UsePublisherStampAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // Tags the root with this binding, so DataBindingUtil.getBinding on the view returns it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
