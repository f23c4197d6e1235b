package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_rating; no views or variables of it are bound yet.
 */
public class BookdetailRatingBinding extends ViewDataBinding {
    /**
     * No local fields are observed; tagging the root maps the view to this binding.
     */
    public BookdetailRatingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
