package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_advance_search_select_content_type; no views or variables of it are bound yet.
 */
public class RecyclerviewItemAdvanceSearchSelectContentTypeBinding extends ViewDataBinding {
    public RecyclerviewItemAdvanceSearchSelectContentTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
