package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_book_detail_tap_to_retry; no views or variables of it are bound yet.
 */
public class FragmentBookDetailTapToRetryBinding extends ViewDataBinding {
    public FragmentBookDetailTapToRetryBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing here is observed, hence 0 local fields; the root tag links root to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
