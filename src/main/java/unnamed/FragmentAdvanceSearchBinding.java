package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_advance_search; no views or variables of it are bound yet.
 */
public class FragmentAdvanceSearchBinding extends ViewDataBinding {
    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
