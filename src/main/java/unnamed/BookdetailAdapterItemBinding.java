package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_adapter_item; no views or variables of it are bound yet.
 */
public class BookdetailAdapterItemBinding extends ViewDataBinding {
    public BookdetailAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is tagged so the binding can be found from its view. No fields are observed.
        setRootTag(root);
    }
}
