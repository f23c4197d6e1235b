package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/main_login; no views or variables of it are bound yet.
 */
public class MainLoginBinding extends ViewDataBinding {
    /**
     * No local fields are observed, so no data change ever marks this binding dirty.
     */
    public MainLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
