package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_search_suggestion: a search row's text, and its tap.
 */
public class RecyclerviewItemSearchSuggestionBinding extends SearchTextRowBinding {
    public RecyclerviewItemSearchSuggestionBinding(DataBindingComponent bindingComponent, View root) {
        // The suggestion row adds nothing; SearchTextRowBinding binds its text and its tap.
        super(bindingComponent, root);
    }
}
