package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_book_detail_root_layout; no views or variables of it are bound yet.
 */
public class FragmentBookDetailRootLayoutBinding extends ViewDataBinding {
    public FragmentBookDetailRootLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
