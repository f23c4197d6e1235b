package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/bookdetail_horizontal_space; no views or variables of it are bound yet.
 */
public class BookdetailHorizontalSpaceBinding extends ViewDataBinding {
    /**
     * No observable fields are tracked; the tag lets DataBindingUtil find this binding from its
     * root.
     */
    public BookdetailHorizontalSpaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
