package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_mycart_see_all_button_adapteritem; no views or variables of it are bound yet.
 */
public class RecyclerviewMycartSeeAllButtonAdapteritemBinding extends ViewDataBinding {
    public RecyclerviewMycartSeeAllButtonAdapteritemBinding(DataBindingComponent bindingComponent, View root) {
        // Tags the root with this binding, so DataBindingUtil.getBinding on the button's root view
        // returns it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
