package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/scannerlayout; no views or variables of it are bound yet.
 */
public class ScannerlayoutBinding extends ViewDataBinding {
    public ScannerlayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so nothing is tracked; setRootTag lets the root find this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
