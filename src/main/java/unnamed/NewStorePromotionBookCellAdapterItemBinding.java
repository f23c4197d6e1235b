package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/new_store_promotion_book_cell_adapter_item: the promotion book cell, as
 * StoreBookCellBinding2 binds it.
 */
public class NewStorePromotionBookCellAdapterItemBinding extends StoreBookCellBinding2 {
    public NewStorePromotionBookCellAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // All binding work is in StoreBookCellBinding2; this class only ties the layout to it.
        super(bindingComponent, root);
    }
}
