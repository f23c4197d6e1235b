package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v11/zbarscannerlayouttablet; no views or variables of it are bound yet.
 */
public class ZbarscannerlayouttabletBinding extends ViewDataBinding {
    public ZbarscannerlayouttabletBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local fields, since no variables are bound.
        super(bindingComponent, root, 0);
        // Stores the binding on the root's tag, as for the other layouts.
        setRootTag(root);
    }
}
