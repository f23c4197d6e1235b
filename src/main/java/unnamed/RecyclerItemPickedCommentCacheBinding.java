package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_item_picked_comment_cache; no views or variables of it are bound yet.
 */
public class RecyclerItemPickedCommentCacheBinding extends ViewDataBinding {
    public RecyclerItemPickedCommentCacheBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields and nothing bound; the root is only tagged so the binding can be
        // found from it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
