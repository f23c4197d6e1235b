package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_recycler_view_with_title; no views or variables of it are bound yet.
 */
public class FragmentRecyclerViewWithTitleBinding extends ViewDataBinding {
    public FragmentRecyclerViewWithTitleBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, hence 0 local ids; setRootTag ties this binding to its root view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
