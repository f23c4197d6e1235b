package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_comment_header; no views or variables of it are bound yet.
 */
public class RecyclerviewItemCommentHeaderBinding extends ViewDataBinding {
    public RecyclerviewItemCommentHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: this header has nothing watched, so no data change rebinds it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
