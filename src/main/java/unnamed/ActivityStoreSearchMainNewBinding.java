package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_store_search_main_new; no views or variables of it are bound yet.
 */
public class ActivityStoreSearchMainNewBinding extends ViewDataBinding {
    public ActivityStoreSearchMainNewBinding(DataBindingComponent bindingComponent, View root) {
        // No fields to observe; tagging the root lets the binding be found from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
