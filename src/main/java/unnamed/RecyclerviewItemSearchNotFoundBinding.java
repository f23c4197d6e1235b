package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_search_not_found: a search row's text, and its tap.
 */
public class RecyclerviewItemSearchNotFoundBinding extends SearchTextRowBinding {
    public RecyclerviewItemSearchNotFoundBinding(DataBindingComponent bindingComponent, View root) {
        // This row adds nothing; SearchTextRowBinding binds its text and its tap.
        super(bindingComponent, root);
    }
}
