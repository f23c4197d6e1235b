package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_advance_search_select_content_type: a search row's text, and its tap.
 */
public class RecyclerviewItemAdvanceSearchSelectContentTypeBinding extends SearchTextRowBinding {
    public RecyclerviewItemAdvanceSearchSelectContentTypeBinding(DataBindingComponent bindingComponent, View root) {
        // Views, text and tap handling all come from SearchTextRowBinding; this layout adds
        // nothing.
        super(bindingComponent, root);
    }
}
