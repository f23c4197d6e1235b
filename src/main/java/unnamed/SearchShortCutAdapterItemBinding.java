package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/search_short_cut_adapter_item; no views or variables of it are bound yet.
 */
public class SearchShortCutAdapterItemBinding extends ViewDataBinding {
    public SearchShortCutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so nothing is tracked; setRootTag lets the root view find this
        // binding again.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
