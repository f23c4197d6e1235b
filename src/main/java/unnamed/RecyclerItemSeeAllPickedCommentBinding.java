package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_item_see_all_picked_comment; no views or variables of it are bound yet.
 */
public class RecyclerItemSeeAllPickedCommentBinding extends ViewDataBinding {
    public RecyclerItemSeeAllPickedCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
