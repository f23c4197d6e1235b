package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bottom_menu_my_cart; no views or variables of it are bound yet.
 */
public class BottomMenuMyCartBinding extends ViewDataBinding {
    public BottomMenuMyCartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
