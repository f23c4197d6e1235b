package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_cover; no views or variables of it are bound yet.
 */
public class BookdetailCoverBinding extends ViewDataBinding {
    public BookdetailCoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is tagged so the binding can be found again.
        setRootTag(root);
    }
}
