package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_buy_and_sample; no views or variables of it are bound yet.
 */
public class BookdetailBuyAndSampleBinding extends ViewDataBinding {
    public BookdetailBuyAndSampleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
