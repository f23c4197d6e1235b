package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/loading_spinner; no views or variables of it are bound yet.
 */
public class LoadingSpinnerBinding extends ViewDataBinding {
    public LoadingSpinnerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // setRootTag lets DataBindingUtil.getBinding(root) return this binding from its root.
        setRootTag(root);
    }
}
