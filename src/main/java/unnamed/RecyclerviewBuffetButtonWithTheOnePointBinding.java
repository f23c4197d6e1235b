package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_buffet_button_with_the_one_point; no views or variables of it are bound yet.
 */
public class RecyclerviewBuffetButtonWithTheOnePointBinding extends ViewDataBinding {
    public RecyclerviewBuffetButtonWithTheOnePointBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: the button's layout has nothing watched, so no change here
        // triggers a rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
