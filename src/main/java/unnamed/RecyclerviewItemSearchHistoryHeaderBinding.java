package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_search_history_header: a search row's text, and its tap.
 */
public class RecyclerviewItemSearchHistoryHeaderBinding extends SearchTextRowBinding {
    public RecyclerviewItemSearchHistoryHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The header row adds nothing; SearchTextRowBinding binds its text and its tap.
        super(bindingComponent, root);
    }
}
