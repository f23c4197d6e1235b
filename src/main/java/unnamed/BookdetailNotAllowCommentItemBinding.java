package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_not_allow_comment_item; no views or variables of it are bound yet.
 */
public class BookdetailNotAllowCommentItemBinding extends ViewDataBinding {
    public BookdetailNotAllowCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
