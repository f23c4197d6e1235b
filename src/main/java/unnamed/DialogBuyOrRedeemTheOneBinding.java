package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_buy_or_redeem_the_one; no views or variables of it are bound yet.
 */
public class DialogBuyOrRedeemTheOneBinding extends ViewDataBinding {
    public DialogBuyOrRedeemTheOneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
