package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_tap_to_retry: a search row's text, and its tap.
 */
public class RecyclerviewItemTapToRetryBinding extends SearchTextRowBinding {
    public RecyclerviewItemTapToRetryBinding(DataBindingComponent bindingComponent, View root) {
        // Text, views and tap handling all come from SearchTextRowBinding.
        super(bindingComponent, root);
    }
}
