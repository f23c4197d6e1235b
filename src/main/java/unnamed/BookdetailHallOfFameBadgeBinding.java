package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_hall_of_fame_badge; no views or variables of it are bound yet.
 */
public class BookdetailHallOfFameBadgeBinding extends ViewDataBinding {
    public BookdetailHallOfFameBadgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tagging the root lets this binding be found from its view.
        setRootTag(root);
    }
}
