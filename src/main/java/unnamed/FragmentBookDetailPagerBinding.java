package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_book_detail_pager; no views or variables of it are bound yet.
 */
public class FragmentBookDetailPagerBinding extends ViewDataBinding {
    public FragmentBookDetailPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed, so 0 local fields; the root is tagged so it leads back here.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
