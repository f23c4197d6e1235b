package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shortcut_category_list_view_adapter_item; no views or variables of it are bound yet.
 */
public class ShortcutCategoryListViewAdapterItemBinding extends ViewDataBinding {
    public ShortcutCategoryListViewAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
