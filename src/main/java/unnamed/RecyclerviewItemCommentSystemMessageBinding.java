package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_comment_system_message; no views or variables of it are bound yet.
 */
public class RecyclerviewItemCommentSystemMessageBinding extends ViewDataBinding {
    public RecyclerviewItemCommentSystemMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Tags the root with this binding, so the row's view can lead back to it later.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
