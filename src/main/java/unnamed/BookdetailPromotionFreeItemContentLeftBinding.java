package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_free_item_content_left; no views or variables of it are bound yet.
 */
public class BookdetailPromotionFreeItemContentLeftBinding extends ViewDataBinding {
    /**
     * Zero local fields are observed; the root tag lets the view be traced back to this binding.
     */
    public BookdetailPromotionFreeItemContentLeftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
