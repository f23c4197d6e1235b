/*
 * Binds one store row. Calling setVariable with id 57 stores the row item and, at once, sets the
 * title, the visibility of the title and the see-all link, and the horizontal list's adapter,
 * without going through executeBindings. The see-all listener is set once at construction and
 * reads the stored item at tap time to run its more-link action.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem;

/**
 * Binding of layout/store_horizontal_recyclerview_with_title: a store row (57) with its title, its
 * "see all" link and its cells in a horizontal list.
 */
public class StoreHorizontalRecyclerviewWithTitleBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. The three views take
     * slots 1 to 3, which is why four slots are asked for.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView rowTitle;
    public final TextView rowSeeAll;
    public final RecyclerView rowList;
    private StoreRecyclerViewHorizontalWithTitleAdapterItem item;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowTitle, 1);
        sViewsWithIds.put(R.id.rowSeeAll, 2);
        sViewsWithIds.put(R.id.rowList, 3);
    }

    public StoreHorizontalRecyclerviewWithTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Finds the three views once and passes them on, so the second constructor only casts
        // array entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public StoreHorizontalRecyclerviewWithTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rowTitle = (TextView) bindings[1];
        this.rowSeeAll = (TextView) bindings[2];
        this.rowList = (RecyclerView) bindings[3];
        // The layout manager is set here rather than on each bind, so the row keeps one horizontal
        // manager for its lifetime.
        rowList.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        rowSeeAll.setOnClickListener(v -> {
            if (item != null && item.getMoreLinkAction() != null) item.getMoreLinkAction().invoke();
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 57) return false;
        item = (StoreRecyclerViewHorizontalWithTitleAdapterItem) variable;
        String title = item.getTitle();
        rowTitle.setText(title);
        // The title shows only when the item asks for it and has text: showTitle true with a null
        // title still gives GONE.
        rowTitle.setVisibility(item.getShowTitle() && title != null ? View.VISIBLE : View.GONE);
        rowSeeAll.setVisibility(item.getMoreLinkAction() != null ? View.VISIBLE : View.GONE);
        // Skips setAdapter when the list already has this adapter, so binding the same item again
        // does not reset the list's views.
        if (rowList.getAdapter() != item.getAdapter()) rowList.setAdapter(item.getAdapter());
        return true;
    }
}
