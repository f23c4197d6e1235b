package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_book_detail_load_more; no views or variables of it are bound yet.
 */
public class FragmentBookDetailLoadMoreBinding extends ViewDataBinding {
    public FragmentBookDetailLoadMoreBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, hence 0 local ids; setRootTag lets the root lead back to this
        // binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
