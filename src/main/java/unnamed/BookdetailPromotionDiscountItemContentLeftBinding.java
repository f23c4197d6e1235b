package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_discount_item_content_left; no views or variables of it are bound yet.
 */
public class BookdetailPromotionDiscountItemContentLeftBinding extends ViewDataBinding {
    /**
     * No local fields are observed, so nothing rebinds; the root tag ties the view to this
     * binding.
     */
    public BookdetailPromotionDiscountItemContentLeftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
