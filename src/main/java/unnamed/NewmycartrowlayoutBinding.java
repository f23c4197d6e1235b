package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/newmycartrowlayout; no views or variables of it are bound yet.
 */
public class NewmycartrowlayoutBinding extends ViewDataBinding {
    public NewmycartrowlayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
