package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem;

/**
 * Binding of layout/bookdetail_horizontal_items: a store row of the book detail (the same series,
 * the same author), whose "see all" goes to the page's presenter.
 */
public class BookdetailHorizontalItemsBinding extends StoreHorizontalRecyclerviewWithTitleBinding {
    /**
     * Kept for the "see all" tap only; setting it does not redraw the row.
     */
    private StoreItemClickListener presenter;
    private StoreRecyclerViewHorizontalWithTitleAdapterItem row;

    public BookdetailHorizontalItemsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Both fields are read at tap time, so a tap before the presenter and the row are both set
        // does nothing.
        rowSeeAll.setOnClickListener(v -> { if (presenter != null && row != null) presenter.onClickSeeAll(row); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            presenter = (StoreItemClickListener) variable;
            return true;
        }
        // Every id the superclass accepts must carry a
        // StoreRecyclerViewHorizontalWithTitleAdapterItem, or the cast below throws.
        if (!super.setVariable(variableId, variable)) return false;
        row = (StoreRecyclerViewHorizontalWithTitleAdapterItem) variable;
        // Hidden with GONE, not INVISIBLE, so a row with nothing more frees the button's space.
        rowSeeAll.setVisibility(row.getShowMore() ? View.VISIBLE : View.GONE);
        return true;
    }
}
