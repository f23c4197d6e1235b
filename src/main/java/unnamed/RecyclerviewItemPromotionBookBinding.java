package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_promotion_book; no views or variables of it are bound yet.
 */
public class RecyclerviewItemPromotionBookBinding extends ViewDataBinding {
    public RecyclerviewItemPromotionBookBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: nothing in the promotion row is watched, so nothing triggers a
        // rebind.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
