package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_non_swipable_view_pager_content; no views or variables of it are bound yet.
 */
public class FragmentNonSwipableViewPagerContentBinding extends ViewDataBinding {
    public FragmentNonSwipableViewPagerContentBinding(DataBindingComponent bindingComponent, View root) {
        // No field is observed, hence 0 local ids; tagging root ties it to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
