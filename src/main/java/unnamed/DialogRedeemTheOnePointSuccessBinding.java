package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_redeem_the_one_point_success; no views or variables of it are bound yet.
 */
public class DialogRedeemTheOnePointSuccessBinding extends ViewDataBinding {
    public DialogRedeemTheOnePointSuccessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
