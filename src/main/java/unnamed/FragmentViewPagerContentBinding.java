package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_view_pager_content; no views or variables of it are bound yet.
 */
public class FragmentViewPagerContentBinding extends ViewDataBinding {
    public FragmentViewPagerContentBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: no observable variables here, so no change ever schedules a rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
