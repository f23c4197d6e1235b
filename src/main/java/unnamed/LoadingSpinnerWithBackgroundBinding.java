package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/loading_spinner_with_background; no views or variables of it are bound yet.
 */
public class LoadingSpinnerWithBackgroundBinding extends ViewDataBinding {
    public LoadingSpinnerWithBackgroundBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout has no observable variables, so there is never a rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
