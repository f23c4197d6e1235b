/*
 * Shows a NotAllowCommentItem's text in the layout's root view; the item is set through
 * setVariable with id 57 and applied in executeBindings.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_not_allow_comment_item: why the user may not comment here
 * (NotAllowCommentItem's text).
 */
public class BookdetailNotAllowCommentItemBinding extends ViewDataBinding {
    private final TextView text;
    private NotAllowCommentItem item;

    public BookdetailNotAllowCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root itself is the text view, so the layout's root must be a TextView or this cast
        // fails.
        text = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and keeps the current item.
        if (variableId != 57) return false;
        item = (NotAllowCommentItem) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        if (item != null) text.setText(item.getText());
    }
}
