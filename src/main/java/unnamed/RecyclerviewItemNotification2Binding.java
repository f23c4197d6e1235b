package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_notification2; no views or variables of it are bound yet.
 */
public class RecyclerviewItemNotification2Binding extends ViewDataBinding {
    public RecyclerviewItemNotification2Binding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: this notification row watches nothing, so no change rebinds it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
