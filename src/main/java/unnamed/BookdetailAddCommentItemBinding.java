/*
 * Wires the comment box's one button to a book detail presenter. The constructor maps the layout's
 * views, keeps the button and installs its click listener. setVariable later supplies the
 * presenter that the listener reads at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Binding of layout/bookdetail_add_comment_item: the comment box's button, which asks the presenter
 * for the write dialog.
 */
public class BookdetailAddCommentItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button writeCommentButton;
    private IBookDetailPresenter presenter;

    static {
        // mapBindings puts the view with this id into slot 1 of its array, which the private
        // constructor reads.
        sViewsWithIds.put(R.id.writeCommentButton, 1);
    }

    public BookdetailAddCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BookdetailAddCommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        writeCommentButton = (Button) bindings[1];
        setRootTag(root);
        // The presenter is read at each click, so a click before setVariable(30, ...) does
        // nothing.
        writeCommentButton.setOnClickListener(v -> { if (presenter != null) presenter.onClickWriteComment(); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            presenter = (IBookDetailPresenter) variable;
            return true;
        }
        // Id 57 is accepted but not stored: setVariable(57, x) returns true and changes nothing,
        // and any other id returns false.
        return variableId == 57;
    }
}
