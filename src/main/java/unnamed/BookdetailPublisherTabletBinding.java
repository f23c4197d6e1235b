package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-sw600dp/bookdetail_publisher; no views or variables of it are bound yet.
 */
public class BookdetailPublisherTabletBinding extends ViewDataBinding {
    /**
     * Same layout name in its sw600dp variant; tracks no observable fields and tags the root.
     */
    public BookdetailPublisherTabletBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
