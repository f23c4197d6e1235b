package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v11/dialog_fragment_write_comment; no views or variables of it are bound yet.
 */
public class DialogFragmentWriteCommentBinding extends ViewDataBinding {
    public DialogFragmentWriteCommentBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields are reserved; the root tag links the view back to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
