package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_contact_root; no views or variables of it are bound yet.
 */
public class FragmentContactRootBinding extends ViewDataBinding {
    public FragmentContactRootBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed, hence 0 local fields; setRootTag ties this binding to its root.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
