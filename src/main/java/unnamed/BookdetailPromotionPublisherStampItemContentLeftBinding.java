package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_publisher_stamp_item_content_left; no views or variables of it are bound yet.
 */
public class BookdetailPromotionPublisherStampItemContentLeftBinding extends ViewDataBinding {
    /**
     * No observable fields are tracked; the root tag lets the view be mapped back to this binding.
     */
    public BookdetailPromotionPublisherStampItemContentLeftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
