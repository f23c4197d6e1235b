package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_buy_all_series_item; no views or variables of it are bound yet.
 */
public class DialogBuyAllSeriesItemBinding extends ViewDataBinding {
    public DialogBuyAllSeriesItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields (0). Tagging the root lets the binding be found again from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
