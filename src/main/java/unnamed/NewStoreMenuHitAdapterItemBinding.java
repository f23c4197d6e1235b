package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/new_store_menu_hit_adapter_item; no views or variables of it are bound yet.
 */
public class NewStoreMenuHitAdapterItemBinding extends ViewDataBinding {
    public NewStoreMenuHitAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields; nothing here is watched for changes.
        super(bindingComponent, root, 0);
        // Tags the root so this binding can be found from the root view.
        setRootTag(root);
    }
}
