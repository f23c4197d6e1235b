package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_picked_comment_item; no views or variables of it are bound yet.
 */
public class BookdetailPickedCommentItemBinding extends ViewDataBinding {
    /**
     * Tracks no observable fields; the root tag lets DataBindingUtil return this binding for the
     * view.
     */
    public BookdetailPickedCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
