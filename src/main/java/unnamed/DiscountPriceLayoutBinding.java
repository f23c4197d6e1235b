package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/discount_price_layout; no views or variables of it are bound yet.
 */
public class DiscountPriceLayoutBinding extends ViewDataBinding {
    public DiscountPriceLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Zero observed fields, so this binding never rebinds on its own.
        setRootTag(root);
    }
}
