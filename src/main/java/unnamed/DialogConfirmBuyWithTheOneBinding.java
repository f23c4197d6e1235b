package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_confirm_buy_with_the_one; no views or variables of it are bound yet.
 */
public class DialogConfirmBuyWithTheOneBinding extends ViewDataBinding {
    public DialogConfirmBuyWithTheOneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
