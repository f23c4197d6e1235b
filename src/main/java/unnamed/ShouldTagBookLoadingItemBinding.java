package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/should_tag_book_loading_item; no views or variables of it are bound yet.
 */
public class ShouldTagBookLoadingItemBinding extends ViewDataBinding {
    /**
     * Zero observable fields and nothing to bind; only the root view is tagged.
     */
    public ShouldTagBookLoadingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
