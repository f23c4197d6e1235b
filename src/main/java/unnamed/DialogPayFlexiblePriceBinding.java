package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_pay_flexible_price; no views or variables of it are bound yet.
 */
public class DialogPayFlexiblePriceBinding extends ViewDataBinding {
    public DialogPayFlexiblePriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
