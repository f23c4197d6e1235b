package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_personalize_main_item; no views or variables of it are bound yet.
 */
public class StorePersonalizeMainItemBinding extends ViewDataBinding {
    public StorePersonalizeMainItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
