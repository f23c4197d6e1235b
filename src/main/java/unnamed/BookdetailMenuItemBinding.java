package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_menu_item; no views or variables of it are bound yet.
 */
public class BookdetailMenuItemBinding extends ViewDataBinding {
    /**
     * No observable fields are tracked here; the root tag maps the view to this binding.
     */
    public BookdetailMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
