package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_divider; no views or variables of it are bound yet.
 */
public class BookdetailDividerBinding extends ViewDataBinding {
    public BookdetailDividerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is tagged so the binding can be found again.
        setRootTag(root);
    }
}
