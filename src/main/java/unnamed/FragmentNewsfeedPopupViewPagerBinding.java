package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_newsfeed_popup_view_pager; no views or variables of it are bound yet.
 */
public class FragmentNewsfeedPopupViewPagerBinding extends ViewDataBinding {
    public FragmentNewsfeedPopupViewPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing here is observed, so 0 local fields; the root tag links root back to this
        // binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
