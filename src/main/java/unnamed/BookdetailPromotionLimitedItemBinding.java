package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_limited_item; no views or variables of it are bound yet.
 */
public class BookdetailPromotionLimitedItemBinding extends ViewDataBinding {
    /**
     * Zero observable fields are registered; the root tag lets the view be traced back to this
     * binding.
     */
    public BookdetailPromotionLimitedItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
