package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bottom_action_bar_edit_my_collection; no views or variables of it are bound yet.
 */
public class BottomActionBarEditMyCollectionBinding extends ViewDataBinding {
    public BottomActionBarEditMyCollectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
