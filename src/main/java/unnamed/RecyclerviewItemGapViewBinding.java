package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_gap_view; no views or variables of it are bound yet.
 */
public class RecyclerviewItemGapViewBinding extends ViewDataBinding {
    public RecyclerviewItemGapViewBinding(DataBindingComponent bindingComponent, View root) {
        // Tags the root so DataBindingUtil.getBinding on this gap view returns this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
