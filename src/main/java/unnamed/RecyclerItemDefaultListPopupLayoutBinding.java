package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_item_default_list_popup_layout; no views or variables of it are bound yet.
 */
public class RecyclerItemDefaultListPopupLayoutBinding extends ViewDataBinding {
    public RecyclerItemDefaultListPopupLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields and nothing bound; the root is only tagged so the binding can be
        // found from it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
