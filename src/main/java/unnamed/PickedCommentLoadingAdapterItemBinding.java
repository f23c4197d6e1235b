package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/picked_comment_loading_adapter_item; no views or variables of it are bound yet.
 */
public class PickedCommentLoadingAdapterItemBinding extends ViewDataBinding {
    public PickedCommentLoadingAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root with this binding, so the binding can be found again from the view.
        setRootTag(root);
    }
}
