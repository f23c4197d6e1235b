package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/reader_bookmark_recycler_item_layout; no views or variables of it are bound yet.
 */
public class ReaderBookmarkRecyclerItemLayoutBinding extends ViewDataBinding {
    public ReaderBookmarkRecyclerItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
