package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_search_category_group: a search row's text, and its tap.
 */
public class RecyclerviewItemSearchCategoryGroupBinding extends SearchTextRowBinding {
    public RecyclerviewItemSearchCategoryGroupBinding(DataBindingComponent bindingComponent, View root) {
        // This group row adds nothing; SearchTextRowBinding binds its text and its tap.
        super(bindingComponent, root);
    }
}
