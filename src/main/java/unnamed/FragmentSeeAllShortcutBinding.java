package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_see_all_shortcut; no views or variables of it are bound yet.
 */
public class FragmentSeeAllShortcutBinding extends ViewDataBinding {
    public FragmentSeeAllShortcutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
