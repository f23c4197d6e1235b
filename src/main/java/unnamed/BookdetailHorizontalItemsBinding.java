package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_horizontal_items; no views or variables of it are bound yet.
 */
public class BookdetailHorizontalItemsBinding extends ViewDataBinding {
    public BookdetailHorizontalItemsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
