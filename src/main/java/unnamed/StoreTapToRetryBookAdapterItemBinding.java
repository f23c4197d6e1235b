package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_tap_to_retry_book_adapter_item; no views or variables of it are bound yet.
 */
public class StoreTapToRetryBookAdapterItemBinding extends ViewDataBinding {
    public StoreTapToRetryBookAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
