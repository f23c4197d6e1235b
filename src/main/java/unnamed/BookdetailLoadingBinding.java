package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_loading; no views or variables of it are bound yet.
 */
public class BookdetailLoadingBinding extends ViewDataBinding {
    /**
     * Tracks zero observable fields; the root is tagged so the binding can be looked up from it.
     */
    public BookdetailLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
