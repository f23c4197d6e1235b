/*
 * Keeps a news-feed row's texts in step with its item. The constructor maps three text views and
 * makes the whole row clickable. A tap reaches the presenter only when both the presenter and an
 * item are set. setVariable takes the presenter (30) and the item (57), and only the item marks
 * the row for redrawing. executeBindings writes the title, message and date from the item, or sets
 * all three to null when no item is bound, so a reused row shows no old text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.newfeed.INewsFeedPresenter;
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem;

/**
 * Binding of layout/recyclerview_item_newsfeed: a news-feed item's title, message and date; a tap
 * on the row hands the item to the presenter.
 */
public class RecyclerviewItemNewsfeedBinding extends ViewDataBinding {
    /**
     * Gives slots 1 to 3 of the four-slot bindings array to title, message and date.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView title;
    public final TextView message;
    public final TextView date;
    private NewsFeedAdapterItem mItem;
    private INewsFeedPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.date, 3);
    }

    public RecyclerviewItemNewsfeedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public RecyclerviewItemNewsfeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.message = (TextView) bindings[2];
        this.date = (TextView) bindings[3];
        setRootTag(root);
        root.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickNewsFeed(mItem);
        });
        // Forces a first pass, so the texts start out cleared until an item arrives.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Setting the presenter does not invalidate, since no text depends on it.
        if (variableId == 30) {
            mPresenter = (INewsFeedPresenter) variable;
        } else if (variableId == 57) {
            mItem = (NewsFeedAdapterItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The field is read once into a local, so all three texts come from the same item.
        NewsFeedAdapterItem item = mItem;
        title.setText(item != null ? item.getTitle() : null);
        message.setText(item != null ? item.getMessage() : null);
        date.setText(item != null ? item.getDate() : null);
    }
}
