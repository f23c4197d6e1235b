package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/reader_end_of_book_horizontal_list_layout; no views or variables of it are bound yet.
 */
public class ReaderEndOfBookHorizontalListLayoutBinding extends ViewDataBinding {
    public ReaderEndOfBookHorizontalListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields and nothing bound; the root is only tagged so the binding can be
        // found from it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
