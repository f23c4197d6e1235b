package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_search_result_header; no views or variables of it are bound yet.
 */
public class RecyclerviewItemSearchResultHeaderBinding extends ViewDataBinding {
    public RecyclerviewItemSearchResultHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields; raise the 0 once anything in this header is bound to data.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
