package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/mebfbreaderlayouttablet; no views or variables of it are bound yet.
 */
public class MebfbreaderlayouttabletBinding extends ViewDataBinding {
    public MebfbreaderlayouttabletBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
