/*
 * Finds the shelf's pull-to-refresh layout, its list and its empty-state text by id and exposes
 * them as fields. No variables, listeners or observables are bound, so the owner drives these
 * views directly. The layout ids shelfSwipeRefresh and shelfRecyclerView appear here as
 * swipeRefresh and recyclerView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_base_my_book: the shelf's list with pull to refresh and the text shown
 * while it is empty, found by id.
 */
public class FragmentBaseMyBookBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shelfSwipeRefresh, 1);
        sViewsWithIds.put(R.id.shelfRecyclerView, 2);
        sViewsWithIds.put(R.id.emptyText, 3);
    }

    public FragmentBaseMyBookBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public FragmentBaseMyBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since nothing here is bound to data.
        super(bindingComponent, root, 0);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.emptyText = (TextView) bindings[3];
        setRootTag(root);
    }
}
