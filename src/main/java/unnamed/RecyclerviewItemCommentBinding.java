package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Binding of layout/recyclerview_item_comment: a comment's writer and text (hidden behind the
 * spoiler mark until shown), and the button of its actions.
 */
public class RecyclerviewItemCommentBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView commentUser;
    public final TextView commentMessage;
    public final Button commentMenu;
    private CommentItem item;
    private IBookDetailPresenter presenter;

    static {
        sViewsWithIds.put(R.id.commentUser, 1);
        sViewsWithIds.put(R.id.commentMessage, 2);
        sViewsWithIds.put(R.id.commentMenu, 3);
    }

    public RecyclerviewItemCommentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RecyclerviewItemCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        commentUser = (TextView) bindings[1];
        commentMessage = (TextView) bindings[2];
        commentMenu = (Button) bindings[3];
        setRootTag(root);
        commentMenu.setOnClickListener(v -> { if (presenter != null && item != null) presenter.onClickCommentMenu(v, item); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            presenter = (IBookDetailPresenter) variable;
        } else if (variableId == 57) {
            item = (CommentItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        if (item == null) return;
        commentUser.setText(item.getUserName());
        commentMessage.setText(item.isSpoil() ? "" : item.getComment());
    }
}
