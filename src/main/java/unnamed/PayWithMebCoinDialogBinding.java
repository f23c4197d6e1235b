package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/pay_with_meb_coin_dialog; no views or variables of it are bound yet.
 */
public class PayWithMebCoinDialogBinding extends ViewDataBinding {
    public PayWithMebCoinDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
