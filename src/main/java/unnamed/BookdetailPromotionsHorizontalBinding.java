package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_promotions_horizontal; no views or variables of it are bound yet.
 */
public class BookdetailPromotionsHorizontalBinding extends ViewDataBinding {
    /**
     * Registers no observable fields; the root tag lets this binding be found from its view.
     */
    public BookdetailPromotionsHorizontalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
