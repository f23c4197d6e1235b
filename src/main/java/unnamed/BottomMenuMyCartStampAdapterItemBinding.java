package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bottom_menu_my_cart_stamp_adapter_item; no views or variables of it are bound yet.
 */
public class BottomMenuMyCartStampAdapterItemBinding extends ViewDataBinding {
    public BottomMenuMyCartStampAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
