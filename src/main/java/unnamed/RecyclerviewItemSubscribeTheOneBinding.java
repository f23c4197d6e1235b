package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_subscribe_the_one; no views or variables of it are bound yet.
 */
public class RecyclerviewItemSubscribeTheOneBinding extends ViewDataBinding {
    public RecyclerviewItemSubscribeTheOneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
