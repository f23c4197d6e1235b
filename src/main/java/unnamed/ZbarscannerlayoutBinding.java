package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/zbarscannerlayout; no views or variables of it are bound yet.
 */
public class ZbarscannerlayoutBinding extends ViewDataBinding {
    public ZbarscannerlayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are watched, hence 0.
        super(bindingComponent, root, 0);
        // Stores the binding on the root's tag.
        setRootTag(root);
    }
}
