package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_author; no views or variables of it are bound yet.
 */
public class BookdetailAuthorBinding extends ViewDataBinding {
    public BookdetailAuthorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is tagged so this binding can be found from its view.
        setRootTag(root);
    }
}
