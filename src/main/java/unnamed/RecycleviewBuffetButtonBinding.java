package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycleview_buffet_button; no views or variables of it are bound yet.
 */
public class RecycleviewBuffetButtonBinding extends ViewDataBinding {
    public RecycleviewBuffetButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: this button's layout watches nothing, so nothing rebinds it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
