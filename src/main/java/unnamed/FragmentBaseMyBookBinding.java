package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_base_my_book; no views or variables of it are bound yet.
 */
public class FragmentBaseMyBookBinding extends ViewDataBinding {
    public FragmentBaseMyBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
