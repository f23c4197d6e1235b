package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_picked_comment; no views or variables of it are bound yet.
 */
public class DialogPickedCommentBinding extends ViewDataBinding {
    public DialogPickedCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
