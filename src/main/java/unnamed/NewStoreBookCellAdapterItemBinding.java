package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/new_store_book_cell_adapter_item: the store book cell, as StoreBookCellBinding
 * binds it.
 */
public class NewStoreBookCellAdapterItemBinding extends StoreBookCellBinding {
    public NewStoreBookCellAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // All binding work is in StoreBookCellBinding; this class only ties the layout to it.
        super(bindingComponent, root);
    }
}
