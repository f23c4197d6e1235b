package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_add_comment_item; no views or variables of it are bound yet.
 */
public class BookdetailAddCommentItemBinding extends ViewDataBinding {
    public BookdetailAddCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
