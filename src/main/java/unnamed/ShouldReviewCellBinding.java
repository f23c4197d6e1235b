package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/should_review_cell; no views or variables of it are bound yet.
 */
public class ShouldReviewCellBinding extends ViewDataBinding {
    public ShouldReviewCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
