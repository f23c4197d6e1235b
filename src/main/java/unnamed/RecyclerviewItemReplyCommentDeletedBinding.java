package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_reply_comment_deleted; no views or variables of it are bound yet.
 */
public class RecyclerviewItemReplyCommentDeletedBinding extends ViewDataBinding {
    public RecyclerviewItemReplyCommentDeletedBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so this deleted-reply row never rebinds on its own.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
