package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Binding of layout/recyclerview_item_comment: the comment row of CommentSpoilerBinding (text,
 * writer, date, spoiler switch), with the text hidden while the comment is marked a spoiler, and
 * the button of the comment's actions.
 */
public class RecyclerviewItemCommentBinding extends CommentSpoilerBinding {
    public final Button commentMenu;
    private IBookDetailPresenter presenter;

    public RecyclerviewItemCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        commentMenu = root.findViewById(R.id.commentMenu);
        // The menu passes on the comment bound at tap time; a tap before both presenter and
        // comment are set does nothing.
        commentMenu.setOnClickListener(v -> { if (presenter != null && comment != null) presenter.onClickCommentMenu(v, comment); });
    }

    @Override
    public void setPresenter(IBookDetailPresenter presenter) {
        // The menu listener reads this field, so it is kept here as well as passed to the parent.
        this.presenter = presenter;
        super.setPresenter(presenter);
    }

    @Override
    public void executeBindings() {
        // Runs after the parent's bindings, so a spoiler's blank text overwrites whatever the
        // parent set.
        super.executeBindings();
        if (comment != null) commentText.setText(comment.isSpoil() ? "" : comment.getComment());
    }
}
