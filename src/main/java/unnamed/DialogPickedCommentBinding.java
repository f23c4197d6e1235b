/*
 * Shows a RatingItemViewModel's place name, comment and user name, and hands the item to the
 * presenter's bindState when the book button is tapped. Text is written through
 * TextBindingAdapter, with null for each field while no item is set.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_picked_comment: the picked comment's book, text and writer, and the
 * button that opens the book through the presenter's bindState.
 */
public class DialogPickedCommentBinding extends ViewDataBinding {
    public final TextView bookName;
    public final TextView comment;
    public final TextView userName;
    public final Button goToBook;
    private RatingItemViewModel item;
    private PickedCommentTapToRetryContract presenter;

    public DialogPickedCommentBinding(DataBindingComponent bindingComponent, View root) {
        // Passes no id map, unlike the other dialogs here; the 5 slots cover indexes 0 to 4, and
        // slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private DialogPickedCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        bookName = (TextView) bindings[1];
        comment = (TextView) bindings[2];
        userName = (TextView) bindings[3];
        goToBook = (Button) bindings[4];
        setRootTag(root);
        // The click reads both fields when it fires, so a tap before either is set does nothing.
        goToBook.setOnClickListener(view -> {
            if (presenter != null && item != null) presenter.bindState(item);
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            presenter = (PickedCommentTapToRetryContract) variable;
        } else if (variableId == 57) {
            // requestRebind schedules executeBindings, so the three texts follow a new item. A new
            // presenter needs no rebind.
            item = (RatingItemViewModel) variable;
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        TextBindingAdapter.setText(bookName, item != null ? item.getPlaceName() : null);
        TextBindingAdapter.setText(comment, item != null ? item.getComment() : null);
        TextBindingAdapter.setText(userName, item != null ? item.getUserName() : null);
    }
}
