package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_manage_book_recyclerview_item_select_collection; no views or variables of it are bound yet.
 */
public class DialogManageBookRecyclerviewItemSelectCollectionBinding extends ViewDataBinding {
    public DialogManageBookRecyclerviewItemSelectCollectionBinding(DataBindingComponent bindingComponent, View root) {
        // No local fields are reserved, and the root is tagged so this binding can be found from
        // it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
