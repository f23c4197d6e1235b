package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_newsfeed_popup; no views or variables of it are bound yet.
 */
public class RecyclerviewItemNewsfeedPopupBinding extends ViewDataBinding {
    public RecyclerviewItemNewsfeedPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
