package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/new_store_loading_book_cell_adapter_item: the cell at the end of a row that may
 * have more; once it shows with its row's presenter (30), that presenter loads the row's next page.
 */
public class NewStoreLoadingBookCellAdapterItemBinding extends ViewDataBinding {
    private LoadMoreCellPresenter presenter;

    public NewStoreLoadingBookCellAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The presenter must be set before the item, or the item's load request finds no presenter
        // and is dropped.
        if (variableId == 30) {
            presenter = variable instanceof LoadMoreCellPresenter ? (LoadMoreCellPresenter) variable : null;
        } else if (variableId == 57) {
            // Each time the item is set, the load is asked for again. An item of another type
            // throws ClassCastException.
            if (presenter != null) presenter.loadMoreCacheBook(((LoadingBookCellItem) variable).getType(), -1);
        } else {
            return false;
        }
        return true;
    }
}
