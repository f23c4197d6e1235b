/*
 * Binds a picked-comment cell whose root view is itself the TextView showing the comment's text.
 * setVariable stores the item or the presenter. Setting the item invalidates the binding, so
 * executeBindings writes the text on the next pass. A tap on the root hands the item to the
 * presenter only when the presenter implements INewStoreTabPresenter and an item is set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter;

/**
 * Binding of layout/picked_comment: a picked comment's text, the root view itself; a tap tells the
 * store tab's presenter.
 */
public class PickedCommentBinding extends ViewDataBinding {
    public final TextView commentText;
    private PickedCommentViewModel mItem;
    private Object mPresenter;

    public PickedCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a TextView, or this cast throws.
        this.commentText = (TextView) root;
        setRootTag(root);
        root.setOnClickListener(v -> {
            if (mPresenter instanceof INewStoreTabPresenter && mItem != null) {
                ((INewStoreTabPresenter) mPresenter).onClickPickedComment(mItem);
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (PickedCommentViewModel) variable;
            invalidateAll();
        } else if (variableId == 30) {
            // Not invalidated, because only the click listener reads the presenter, and only at
            // tap time.
            mPresenter = variable;
        } else {
            // An unknown variable id is reported as not handled.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // With no item the text is cleared.
        commentText.setText(mItem != null ? mItem.getComment().getText() : null);
    }
}
