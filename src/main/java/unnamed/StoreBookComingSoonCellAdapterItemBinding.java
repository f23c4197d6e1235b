package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_book_coming_soon_cell_adapter_item; no views or variables of it are bound yet.
 */
public class StoreBookComingSoonCellAdapterItemBinding extends ViewDataBinding {
    /**
     * Zero observable fields and nothing to bind; only the root view is tagged with this binding.
     */
    public StoreBookComingSoonCellAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
