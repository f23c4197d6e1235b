package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotion_header; no views or variables of it are bound yet.
 */
public class BookdetailPromotionHeaderBinding extends ViewDataBinding {
    /**
     * Registers no observable fields; the root tag connects the view to this binding.
     */
    public BookdetailPromotionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
