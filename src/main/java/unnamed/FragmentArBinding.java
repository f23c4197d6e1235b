package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_ar; no views or variables of it are bound yet.
 */
public class FragmentArBinding extends ViewDataBinding {
    public FragmentArBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed, so 0 local fields; the root is tagged with this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
