package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/loading_indicator; no views or variables of it are bound yet.
 */
public class LoadingIndicatorBinding extends ViewDataBinding {
    public LoadingIndicatorBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: this layout has no observable variables to watch.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
