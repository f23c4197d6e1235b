package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/mebfbreaderlayout; no views or variables of it are bound yet.
 */
public class MebfbreaderlayoutBinding extends ViewDataBinding {
    public MebfbreaderlayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
