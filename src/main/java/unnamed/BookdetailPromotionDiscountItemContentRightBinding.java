package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_discount_item_content_right; no views or variables of it are bound yet.
 */
public class BookdetailPromotionDiscountItemContentRightBinding extends ViewDataBinding {
    /**
     * Tracks zero observable fields; the tag on the root lets the view be mapped back to this
     * binding.
     */
    public BookdetailPromotionDiscountItemContentRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
