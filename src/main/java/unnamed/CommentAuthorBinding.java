package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/comment_author; no views or variables of it are bound yet.
 */
public class CommentAuthorBinding extends ViewDataBinding {
    /**
     * With zero local fields, this binding observes nothing. setRootTag lets the root view be
     * found as this binding.
     */
    public CommentAuthorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
