/*
 * Binds the retry cell's layout: mapBindings finds the retry button, the constructor attaches its
 * click, and setVariable stores the presenter and item that click needs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.adapteritem.presenter.ITapToRetryBookCellPresenter;

/**
 * Binding of layout/store_tap_to_retry_book_adapter_item: the cell that ends a row whose page
 * failed; its button hands the cell (57) to the presenter (30), which loads the page again.
 */
public class StoreTapToRetryBookAdapterItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final Button retryButton;
    private ITapToRetryBookCellPresenter presenter;
    private TapToRetryBookCellItem item;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 in the bindings array; mapBindings sizes that array to 2, leaving index 0 for
        // the root.
        sViewsWithIds.put(R.id.retryButton, 1);
    }

    public StoreTapToRetryBookAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public StoreTapToRetryBookAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.retryButton = (Button) bindings[1];
        setRootTag(root);
        // A tap before both the presenter and the item are set does nothing.
        retryButton.setOnClickListener(v -> {
            if (presenter != null && item != null) presenter.onClickTapToRetryBookCell(item);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            // A value of another type clears the presenter instead of throwing.
            presenter = variable instanceof ITapToRetryBookCellPresenter ? (ITapToRetryBookCellPresenter) variable : null;
        } else if (variableId == 57) {
            // Null is accepted, but a value of another type throws ClassCastException.
            item = (TapToRetryBookCellItem) variable;
        } else {
            // False tells the caller this layout has no such variable.
            return false;
        }
        return true;
    }
}
