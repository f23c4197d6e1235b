package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/fragment_see_all_shortcut: the page's list of shortcuts, the root view itself.
 */
public class FragmentSeeAllShortcutBinding extends ViewDataBinding {
    public final RecyclerView shortcutList;

    public FragmentSeeAllShortcutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout's root must itself be a RecyclerView; any other root fails this cast.
        this.shortcutList = (RecyclerView) root;
        setRootTag(root);
    }
}
