package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_collapsing_app_bar; no views or variables of it are bound yet.
 */
public class FragmentCollapsingAppBarBinding extends ViewDataBinding {
    public FragmentCollapsingAppBarBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, so 0 local ids; the root is tagged so it leads back here.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
