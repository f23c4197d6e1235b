package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_register_account; no views or variables of it are bound yet.
 */
public class FragmentRegisterAccountBinding extends ViewDataBinding {
    public FragmentRegisterAccountBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed, so 0 local fields; tagging root lets it lead back here.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
