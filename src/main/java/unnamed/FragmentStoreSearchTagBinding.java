package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_store_search_tag; no views or variables of it are bound yet.
 */
public class FragmentStoreSearchTagBinding extends ViewDataBinding {
    public FragmentStoreSearchTagBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing here is observed, so 0 local fields; setRootTag ties root to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
