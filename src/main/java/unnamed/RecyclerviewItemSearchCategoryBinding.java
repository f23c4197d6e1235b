package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_search_category: a search row's text, and its tap.
 */
public class RecyclerviewItemSearchCategoryBinding extends SearchTextRowBinding {
    public RecyclerviewItemSearchCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // Text, views and tap handling all come from SearchTextRowBinding.
        super(bindingComponent, root);
    }
}
