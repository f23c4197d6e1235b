package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_item_item; no views or variables of it are bound yet.
 */
public class BookdetailPromotionItemItemBinding extends ViewDataBinding {
    /**
     * Zero observable fields are tracked; the root is tagged for lookup of this binding.
     */
    public BookdetailPromotionItemItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
