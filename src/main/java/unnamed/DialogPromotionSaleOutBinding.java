package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_promotion_sale_out; no views or variables of it are bound yet.
 */
public class DialogPromotionSaleOutBinding extends ViewDataBinding {
    public DialogPromotionSaleOutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
