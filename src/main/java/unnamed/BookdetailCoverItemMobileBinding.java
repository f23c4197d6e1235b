package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_cover_item_mobile; no views or variables of it are bound yet.
 */
public class BookdetailCoverItemMobileBinding extends ViewDataBinding {
    public BookdetailCoverItemMobileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tagging the root lets this binding be found from its view.
        setRootTag(root);
    }
}
