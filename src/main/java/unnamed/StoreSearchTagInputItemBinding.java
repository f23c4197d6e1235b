package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_search_tag_input_item; no views or variables of it are bound yet.
 */
public class StoreSearchTagInputItemBinding extends ViewDataBinding {
    public StoreSearchTagInputItemBinding(DataBindingComponent bindingComponent, View root) {
        // With 0 observed fields, this binding reacts to no observable changes.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
