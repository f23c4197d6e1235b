package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/tap_to_retry_no_background; no views or variables of it are bound yet.
 */
public class TapToRetryNoBackgroundBinding extends ViewDataBinding {
    public TapToRetryNoBackgroundBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
