/*
 * Works like the news-feed row, but the item is a view model that wraps the adapter item, and the
 * presenter is the popup fragment itself. The adapter item is unwrapped both for the texts and for
 * the tap. Only a new view model (57) invalidates, and the constructor's invalidateAll clears the
 * texts until one is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem;

/**
 * Binding of layout/recyclerview_item_newsfeed_popup: a news-feed item's title and message; a tap on
 * the page hands the item to the popup.
 */
public class RecyclerviewItemNewsfeedPopupBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView title;
    public final TextView message;
    private NewsFeedPopupItemViewModel mItem;
    private NewsFeedPopupFragment mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
    }

    public RecyclerviewItemNewsfeedPopupBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, so that indexes 1 and 2 from sViewsWithIds fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public RecyclerviewItemNewsfeedPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.message = (TextView) bindings[2];
        setRootTag(root);
        root.setOnClickListener(view -> {
            // The fragment receives the unwrapped adapter item, the same type the news-feed row
            // passes to its presenter.
            if (mPresenter != null && mItem != null) mPresenter.onClickNewsFeed(mItem.getAdapterItem());
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (NewsFeedPopupFragment) variable;
        } else if (variableId == 57) {
            mItem = (NewsFeedPopupItemViewModel) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // There are two null cases: no view model, or a view model without an adapter item; either
        // one clears both texts.
        NewsFeedAdapterItem item = mItem != null ? mItem.getAdapterItem() : null;
        title.setText(item != null ? item.getTitle() : null);
        message.setText(item != null ? item.getMessage() : null);
    }
}
