package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_item_see_all_tap_to_retry_picked_comment_tablet; no views or variables of it are bound yet.
 */
public class RecyclerItemSeeAllTapToRetryPickedCommentTabletBinding extends ViewDataBinding {
    public RecyclerItemSeeAllTapToRetryPickedCommentTabletBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields and nothing bound; the root is only tagged so the binding can later
        // be found from it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
