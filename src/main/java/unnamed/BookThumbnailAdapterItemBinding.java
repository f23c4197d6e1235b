package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/book_thumbnail_adapter_item; no views or variables of it are bound yet.
 */
public class BookThumbnailAdapterItemBinding extends ViewDataBinding {
    public BookThumbnailAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // setRootTag lets the binding be looked up again from its root view. Zero observed fields
        // means nothing here redraws on its own.
        setRootTag(root);
    }
}
