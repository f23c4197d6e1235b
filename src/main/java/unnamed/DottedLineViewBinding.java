package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dotted_line_view; no views or variables of it are bound yet.
 */
public class DottedLineViewBinding extends ViewDataBinding {
    public DottedLineViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root so the binding can later be looked up from the view.
        setRootTag(root);
    }
}
