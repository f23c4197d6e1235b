package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/new_store_loading_book_cell_adapter_item; no views or variables of it are bound yet.
 */
public class NewStoreLoadingBookCellAdapterItemBinding extends ViewDataBinding {
    public NewStoreLoadingBookCellAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
