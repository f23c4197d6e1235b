package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/normal_price_layout; no views or variables of it are bound yet.
 */
public class NormalPriceLayoutBinding extends ViewDataBinding {
    public NormalPriceLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, so nothing in this layout rebinds.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
