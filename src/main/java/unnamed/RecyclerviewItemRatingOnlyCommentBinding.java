package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_rating_only_comment; no views or variables of it are bound yet.
 */
public class RecyclerviewItemRatingOnlyCommentBinding extends ViewDataBinding {
    public RecyclerviewItemRatingOnlyCommentBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields; the 0 must grow once anything in this row is bound to data.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
