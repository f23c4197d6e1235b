package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/newmycartlayout; no views or variables of it are bound yet.
 */
public class NewmycartlayoutBinding extends ViewDataBinding {
    public NewmycartlayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
