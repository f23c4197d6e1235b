package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_publisher_stamp_item_content_right; no views or variables of it are bound yet.
 */
public class BookdetailPromotionPublisherStampItemContentRightBinding extends ViewDataBinding {
    /**
     * Zero local fields to observe; the tagged root lets DataBindingUtil return this binding.
     */
    public BookdetailPromotionPublisherStampItemContentRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
