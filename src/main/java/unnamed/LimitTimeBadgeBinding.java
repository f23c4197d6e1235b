package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/limit_time_badge; no views or variables of it are bound yet.
 */
public class LimitTimeBadgeBinding extends ViewDataBinding {
    public LimitTimeBadgeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout has no observable variables to watch.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
