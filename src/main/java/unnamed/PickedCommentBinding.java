package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/picked_comment; no views or variables of it are bound yet.
 */
public class PickedCommentBinding extends ViewDataBinding {
    public PickedCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
