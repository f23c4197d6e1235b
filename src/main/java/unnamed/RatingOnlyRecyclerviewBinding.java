package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/rating_only_recyclerview; no views or variables of it are bound yet.
 */
public class RatingOnlyRecyclerviewBinding extends ViewDataBinding {
    public RatingOnlyRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
