package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_comma_item; no views or variables of it are bound yet.
 */
public class BookdetailCommaItemBinding extends ViewDataBinding {
    public BookdetailCommaItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tagging the root lets this binding be found from its view.
        setRootTag(root);
    }
}
