package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/reader_bookmark_layout; no views or variables of it are bound yet.
 */
public class ReaderBookmarkLayoutBinding extends ViewDataBinding {
    public ReaderBookmarkLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
