package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_my_collection; no views or variables of it are bound yet.
 */
public class RecyclerviewItemMyCollectionBinding extends ViewDataBinding {
    public RecyclerviewItemMyCollectionBinding(DataBindingComponent bindingComponent, View root) {
        // Tagging the root lets the collection row's view lead back to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
