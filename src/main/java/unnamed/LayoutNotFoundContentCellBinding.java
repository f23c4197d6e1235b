package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_not_found_content_cell; no views or variables of it are bound yet.
 */
public class LayoutNotFoundContentCellBinding extends ViewDataBinding {
    public LayoutNotFoundContentCellBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout has no observable variables for this binding to watch.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
