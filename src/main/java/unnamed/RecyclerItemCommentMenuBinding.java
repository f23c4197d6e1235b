package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_item_comment_menu; no views or variables of it are bound yet.
 */
public class RecyclerItemCommentMenuBinding extends ViewDataBinding {
    public RecyclerItemCommentMenuBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields and nothing bound; the root is only tagged with this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
