package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/add_comment_box; no views or variables of it are bound yet.
 */
public class AddCommentBoxBinding extends ViewDataBinding {
    /**
     * The 0 means the binding observes no fields. setRootTag lets the binding be looked up again
     * from its root view.
     */
    public AddCommentBoxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
